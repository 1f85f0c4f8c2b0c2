/*
 * Shows a list of articles for a live room, with a header view above the list that displays the
 * room itself. Refresh and retry call the presenter's loadData(true), and paging calls
 * loadData(false). On data init the empty state is set up, the header is added to the adapter, and
 * then the presenter is asked for the room. The room comes back through showLiveRoom and is bound
 * into that header.
 */
package com.qualeno.liveroom.sub;

import android.view.View;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.main.model.LiveRoomEntity;
import com.qualeno.liveroom.sub.model.article.ArticleContentEntity;
import com.qualeno.liveroom.sub.adapter.LiveRoomArticleAdapter;
import com.qualeno.liveroom.sub.view2.ArticleContentView;
import com.qualeno.liveroom.sub.presenter.ArticlePresenter;
import com.qualeno.liveroom.sub.widget.ArticleHeaderView;

public class ArticleFragment extends BaseRecycleFragment<ArticleContentEntity, ArticleContentView, ArticlePresenter> implements ArticleContentView {


    @Override
    public void onRefresh() {
        ((ArticlePresenter) mPresenter).loadData(true);
    }

    @Override
    public void onLoadMore(int currentPage) {
        ((ArticlePresenter) mPresenter).loadData(false);
    }

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    protected ArticlePresenter createPresenter() {
        return new ArticlePresenter(getArguments());
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new LiveRoomArticleAdapter();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        viewManager.setOnRetryListener(v -> onRetryClick(v));
    }

    private void onRetryClick(View v) {
        ((ArticlePresenter) mPresenter).loadData(true);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.live_room_no_more_related_news));
        recycleView.setEmptyImageRes(0);
        recycleView.setWrapEmptyView();
        // The header has to exist before loadLiveRoom runs, because showLiveRoom binds straight
        // into headerView and would hit a null field if the room arrived first.
        setupHeader();
        ((ArticlePresenter) mPresenter).loadLiveRoom();

    }

    /**
     * Assigned once in setupHeader and still null until doInitData has run.
     */
    ArticleHeaderView headerView;

    private void setupHeader() {
        headerView = new ArticleHeaderView(recycleView);
        adapter.addHeader(headerView.getView());
    }

    @Override
    public void notifyDataRangeChange() {
        super.notifyDataRangeChange();
    }

    @Override
    public void showLiveRoom(LiveRoomEntity liveRoomEntity) {
        headerView.bindEntity(liveRoomEntity);
    }
}
