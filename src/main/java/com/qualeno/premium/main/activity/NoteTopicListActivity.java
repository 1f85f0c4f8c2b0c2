/*
 * Lists the user's note topics in a three-column grid, starting the first load when the views are
 * set up. It reloads whenever a note is deleted or added anywhere, including the deletion event
 * posted by NoteTopicActivity.onNotesDeleted. Pull-to-refresh restarts from the beginning and
 * load-more continues, both through the presenter.
 */
package com.qualeno.premium.main.activity;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.pelviza.router.BindRouter;
import com.qualeno.baseui.base.BaseListActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.observer.ManagerObserver;
import com.qualeno.helper.utils.observer.NotificationCenter;
import com.qualeno.helper.utils.observer.EventType;
import com.qualeno.premium.R;
import com.qualeno.premium.main.adapter.NoteTopicListAdapter;
import com.qualeno.premium.main.presenter.NoteTopicListPresenter;
import com.qualeno.premium.main.view.NoteListView;

@BindRouter(urls = "wscn://qualeno.com/premium/notes")
public class NoteTopicListActivity extends BaseListActivity implements ManagerObserver, NoteListView {

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    @Override
    @Nullable
    public BaseRecyclerAdapter doGetAdapter() {
        return new NoteTopicListAdapter();
    }

    protected NoteTopicListPresenter createPresenter() {
        return new NoteTopicListPresenter();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        recyclerView.setEmptyTv(ResourceUtils.getString(R.string.premium_no_notes));
        recyclerView.setEmptyImageRes(R.drawable.blank_web);
        titleBar.setTitle(ResourceUtils.getString(R.string.premium_my_notes));
        // Three topics per row replace the layout manager set up by the base list activity.
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        ((NoteTopicListPresenter) mPresenter).loadData(true);
        // Observes deletions and additions; registration lasts until onDestroy.
        NotificationCenter.getInstance().addObserver(this, EventType.NOTE_DELETED, EventType.NOTE_ADDED);
    }

    @Override
    public void onRefresh() {
        ((NoteTopicListPresenter) mPresenter).loadData(true);
    }

    @Override
    public void onLoadMore(int page) {
        ((NoteTopicListPresenter) mPresenter).loadData(false);
    }

    /**
     * Every event takes the same path whatever its type or arguments. Example: with 45 topics
     * shown, one reload asks for 45 items, then the page size returns to 20 for later load-more
     * requests.
     */
    @Override
    public void update(int eventType, Object... args) {
        // reload everything shown so far, then go back to the normal page size
        ((NoteTopicListPresenter) mPresenter).setPageSize(adapter.getDataSize());
        ((NoteTopicListPresenter) mPresenter).loadData(true);
        ((NoteTopicListPresenter) mPresenter).setPageSize(20);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so events no longer reach a destroyed activity.
        NotificationCenter.getInstance().removeObserver(this);
    }
}
