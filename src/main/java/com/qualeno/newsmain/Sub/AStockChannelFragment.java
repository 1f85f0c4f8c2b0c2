/*
 * Shows the A-stock news channel as a recycler list with a header of sub-channels, driven by a
 * presenter built from the fragment arguments. On data setup the header is attached once. The
 * presenter then loads the channel list and the first news page, and calls showChannels back to
 * fill the header. Refresh and retry reload page one and load-more fetches the next page; neither
 * of these requests the channel list again.
 */
package com.qualeno.newsmain.Sub;

import android.view.View;

import com.pelviza.router.fragment.FragmentRouter;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.adapter.NewsArticleAdapter;
import com.qualeno.newsmain.Sub.model.AStockChannelEntity;
import com.qualeno.newsmain.Sub.presenter.AStockNewsPresenter;
import com.qualeno.newsmain.Sub.view.AStockChannelView;
import com.qualeno.newsmain.Sub.widget.AStockHeaderView;
import com.qualeno.taotie.annotation.PageAnnotation;

import java.util.List;

@FragmentRouter(url = "wscn://qualeno.com/astockchannel")
@PageAnnotation(url = "wscn://qualeno.com/astockchannel", param = "newsType")
public class AStockChannelFragment extends BaseRecycleFragment<NewsEntity, AStockChannelView, WeakHolder<AStockChannelView>> implements AStockChannelView {
    private AStockHeaderView headerView;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        // Retry on the empty or error view goes through onRefresh, so it reloads only the news,
        // not the channels.
        viewManager.setOnRetryListener(this::refreshOnClick);
    }

    private void refreshOnClick(View view) {
        onRefresh();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        initHeader();
        ((AStockNewsPresenter) mPresenter).loadData();
        ((AStockNewsPresenter) mPresenter).loadNews(true);
    }

    /**
     * The null guard keeps the header from being added to the adapter twice. Both doInitData and
     * showChannels call this method, in whichever order they run.
     */
    private void initHeader() {
        if (headerView == null) {
            headerView = new AStockHeaderView(recycleView);
            adapter.addHeader(headerView.getView());
        }
    }

    @Override
    public void showChannels(List<AStockChannelEntity> list) {
        initHeader();
        // The header is created if needed before the channels are set, so the channels are never
        // dropped.
        headerView.setChannels(list);
    }

    @Override
    public void onRefresh() {
        ((AStockNewsPresenter) mPresenter).loadNews(true);
    }

    @Override
    public void onLoadMore(int i) {
        ((AStockNewsPresenter) mPresenter).loadNews(false);
    }

    /**
     * Clearing the header on detach means that after the fragment is attached again, the next init
     * builds and adds a fresh header.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        headerView = null;
    }

    protected AStockNewsPresenter createPresenter() {
        return new AStockNewsPresenter(getArguments());
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new NewsArticleAdapter(false);
    }
}
