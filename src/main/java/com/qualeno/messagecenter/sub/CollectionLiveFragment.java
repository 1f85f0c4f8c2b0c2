/*
 * Lists the user's saved live entries with the same presenter flow as the article list: refresh
 * and empty-view retry call loadList(true), load-more calls loadList(false), and a row tap calls
 * cancelStar. Here all setup, including the retry listener and the empty-state image and text,
 * happens in doInitData after super.doInitData, and doInitSubViews is not overridden.
 */
package com.qualeno.messagecenter.sub;

import android.view.View;

import com.qualeno.messagecenter.sub.model.collection.live.LiveEntity;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseListFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.messagecenter.R;
import com.qualeno.messagecenter.sub.adapter.CollectionLiveAdapter;
import com.qualeno.messagecenter.sub.list.LiveListView;
import com.qualeno.messagecenter.sub.presenter.LiveListPresenter;

public class CollectionLiveFragment extends BaseListFragment<LiveEntity, LiveListView, LiveListPresenter> implements LiveListView {
    @Override protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override public void onLoadMore(int page) {
        ((LiveListPresenter)mPresenter).loadList(false);
    }

    @Override public void onRefresh() {
        ((LiveListPresenter)mPresenter).loadList(true);
    }

    @Override public void doInitData() {
        super.doInitData();
        // These calls follow super.doInitData, so the inherited viewManager, adapter and
        // recyclerView are used only after base setup has run.
        viewManager.setOnRetryListener(this::onEmptyViewClick);
        ((LiveListPresenter)mPresenter).showData();
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setEmptyImageRes(R.drawable.msg_fav_list_empty);
        recyclerView.setEmptyTv(ResourceUtils.getString(R.string.msgcenter_fav_empty_des));
    }

    private void onEmptyViewClick(View v) {
        ((LiveListPresenter)mPresenter).loadList(true);
    }

    /**
     * Only the row position reaches the presenter.
     */
    private void onItemClick(View view, Object item, int position) {
        ((LiveListPresenter)mPresenter).cancelStar(position);
    }

    protected LiveListPresenter createPresenter() {
        return new LiveListPresenter(getArguments());
    }
    @Override public HeaderFooterAdapter createAdapter() {
        return new CollectionLiveAdapter();
    }

}
