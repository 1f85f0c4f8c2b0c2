/*
 * Shows the reading-history list with sticky section headers and a swipe menu on each row. A
 * ReadHistoryPresenter loads, deletes, reorders and clears the entries, and reports back through
 * the NewsReadCallback methods setData, onResponseError, isListFinish and onCountsUpdated.
 * Pull-to-refresh is switched off. The first page is requested in doInitData, and further pages
 * come from the list's load-more hook. Subclasses can replace the presenter and adapter through
 * newPresenter and createAdapter.
 */
package com.qualeno.find.Main;

import android.view.View;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.CustomSwipeRecyclerView;
import com.qualeno.baseui.customView.PullToRefreshSwipeRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.baseui.widget.preload.LoadMoreListener;
import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener;
import com.qualeno.data.entity.NewsReadEntity;
import com.qualeno.find.Main.adapter.HistoryAdapter;
import com.qualeno.find.Main.subscription.ReadHistoryPresenter;
import com.qualeno.find.Main.widget.NewsReadCallback;
import com.qualeno.find.R;
import com.qualeno.helper.utils.ResourceUtils;

import java.util.List;

public class NewsHistoryActivity extends BaseActivity implements LoadMoreListener, OnRefreshListener, NewsReadCallback {

    protected PullToRefreshSwipeRecyclerView refreshRecyclerView;
    protected CustomSwipeRecyclerView recyclerView;
    protected TitleBar titleBar;
    protected HeaderFooterAdapter adapter;

    @Override
    protected WeakHolder doGetPresenter() {
        // Delegates to newPresenter, whose ReadHistoryPresenter return type keeps the casts of
        // mPresenter below valid for subclasses.
        return newPresenter();
    }

    protected ReadHistoryPresenter newPresenter() {
        return new ReadHistoryPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.find_activity_history;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);

        refreshRecyclerView = (PullToRefreshSwipeRecyclerView) mViewQuery.findView(R.id.recycleView);
        titleBar = (TitleBar) mViewQuery.findView(R.id.titlebar);

        // The pull-to-refresh view wraps the swipe recycler; adapter, paging and empty state go on
        // the inner view.
        recyclerView = refreshRecyclerView.getCustomRecycleView();

        recyclerView.setLoadMorePageListener(this);
        refreshRecyclerView.setRefreshListener(this);
        // Refresh gestures are disabled, which is why onRefresh is empty; data arrives only from
        // doInitData and load-more.
        refreshRecyclerView.setCanRefresh(false);

        titleBar.setTitle(ResourceUtils.getString(R.string.find_browse_history_text));
        titleBar.setRightBtn2Text(ResourceUtils.getString(R.string.find_clear_text));
        titleBar.setRightBtn2OnclickListener(view -> this.onClearClick(view));


        // The adapter is built only when none is set yet, so one already assigned, for example by
        // a subclass, is kept.
        if (adapter == null) {
            adapter = createAdapter();
        }
        recyclerView.setAdapter(adapter);

        adapter.setClickListener((view, data, index) -> {
            this.onItemMenuClick(view, data, index);
        });

        addStickyDecoration();

        recyclerView.setEmptyImageRes(R.drawable.msg_empty);
    }

    private void onClearClick(View v) {
        ((ReadHistoryPresenter) mPresenter).clearHistory();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((ReadHistoryPresenter) mPresenter).refresh(true);
    }

    private void onItemMenuClick(View view, Object data, int index) {
        // A click on the right swipe-menu view deletes the row at index; a click on any other view
        // moves that row to the top.
        if (view.getId() == R.id.smMenuViewRight) {
            ((ReadHistoryPresenter) mPresenter).deleteItem(index);
        } else {
            ((ReadHistoryPresenter) mPresenter).moveToTop(index);
        }
    }

    private void addStickyDecoration() {
        // createAdapter must return an adapter that also implements StickyRecyclerHeadersAdapter,
        // otherwise this cast throws ClassCastException.
        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) adapter);
        recyclerView.addItemDecoration(decoration);
    }

    public HeaderFooterAdapter createAdapter() {
        return new HistoryAdapter();
    }

    @Override
    public void onLoadMore(int page) {
        ((ReadHistoryPresenter) mPresenter).refresh(false);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void setData(List<NewsReadEntity> readEntityList, boolean isCache) {
        // Both the data and the error callbacks end the refresh indicator so it never stays
        // spinning.
        refreshRecyclerView.onRefreshComplete();
        // Hands the presenter's list to the adapter for display.
        adapter.setData(readEntityList);
    }

    @Override
    public void onResponseError(int code) {
        refreshRecyclerView.onRefreshComplete();
        recyclerView.onLoadingError();
    }

    @Override
    public void notifyDataRangeChange() {
        adapter.clearData();
    }

    @Override
    public void isListFinish(boolean isFinish) {
        // When the presenter reports the list is finished, the loading footer is hidden.
        recyclerView.hideFooter(isFinish);
    }

    @Override
    public void onCountsUpdated(int collected, int read) {
        // The counts are not shown; any count change just clears the displayed list through
        // notifyDataRangeChange.
        notifyDataRangeChange();
    }

}
