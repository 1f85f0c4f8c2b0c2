/*
 * Lists the user's saved news rooms through a NewsRoomListPresenter built from the fragment
 * arguments. Refresh and empty-view retry call loadList(true), load-more calls loadList(false),
 * and tapping a row calls cancelStar with its position. doInitSubViews prepares the list and its
 * empty state, and doInitData then asks the presenter to show data and wires the click listener.
 */
package com.qualeno.messagecenter.sub;

import android.view.View;

import com.qualeno.messagecenter.sub.model.collection.newsroom.NewsRoomEntity;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseListFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.messagecenter.R;
import com.qualeno.messagecenter.sub.adapter.CollectionNewsRoomAdapter;
import com.qualeno.messagecenter.sub.list.NewsRoomListView;
import com.qualeno.messagecenter.sub.presenter.NewsRoomListPresenter;

public class CollectionNewsRoomFragment extends BaseListFragment<NewsRoomEntity, NewsRoomListView, NewsRoomListPresenter> implements NewsRoomListView {
    @Override protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    protected NewsRoomListPresenter createPresenter() {
        return new NewsRoomListPresenter(getArguments());
    }

    @Override public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        // Unlike the article and live lists, this list is marked not endless; onLoadMore is still
        // overridden and requests loadList(false) if it is invoked.
        recyclerView.setIsEndless(false);
        viewManager.setOnRetryListener(this::onEmptyViewClick);
        recyclerView.setEmptyImageRes(R.drawable.msg_fav_list_empty);
        recyclerView.setEmptyTv(ResourceUtils.getString(R.string.msgcenter_fav_empty_des));
    }

    private void onEmptyViewClick(View v) {
        ((NewsRoomListPresenter)mPresenter).loadList(true);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((NewsRoomListPresenter)mPresenter).showData();
        adapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * The item argument is not used; the presenter works from the position alone.
     */
    private void onItemClick(View view, Object item, int position) {
        ((NewsRoomListPresenter)mPresenter).cancelStar(position);
    }



    @Override
    public HeaderFooterAdapter createAdapter() {
        return new CollectionNewsRoomAdapter();
    }



    @Override public void onLoadMore(int page) {
        ((NewsRoomListPresenter)mPresenter).loadList(false);
    }

    @Override public void onRefresh() {
        ((NewsRoomListPresenter)mPresenter).loadList(true);
    }
}
