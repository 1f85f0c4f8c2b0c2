/*
 * A plain news feed list with its own layout and no header, loaded by a presenter built from the
 * fragment arguments. Initial data comes from restoreOrLoad. Refresh and the retry view both
 * reload the first page, and load-more fetches the next one. The recycler joins the singleton's
 * shared view pool, as the carousel news list does.
 */
package com.qualeno.newsmain.Sub;

import android.os.Bundle;
import android.view.View;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.widget2.RecycledViewPoolManager;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.adapter.NewsAdapter;
import com.qualeno.newsmain.Sub.presenter.NewsFeedPresenter;
import com.qualeno.newsmain.Sub.view.NewsView;
import com.qualeno.taotie.annotation.PageAnnotation;

@PageAnnotation(url = "wscn://qualeno.com/news", param = "newsType")
public class NewsFragment extends BaseRecycleFragment<NewsEntity, NewsView, WeakHolder<NewsView>> implements NewsView {

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public void onLoadMore(int i) {
        ((NewsFeedPresenter) mPresenter).loadNews(false);
    }

    /**
     * Adds nothing to the base behaviour and only calls through.
     */
    @Override
    public void doBefore(Bundle savedInstanceState) {
        super.doBefore(savedInstanceState);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.news_fragment_custom;
    }

    /**
     * Assigns the field as well as returning it, so the adapter field is set as soon as this
     * method returns.
     */
    @Override
    public HeaderFooterAdapter doInitAdapter() {
        adapter = new NewsAdapter(false);
        return adapter;
    }

    /**
     * Passes clicks straight to the base class.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onRefresh() {
        ((NewsFeedPresenter) mPresenter).loadNews(true);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((NewsFeedPresenter) mPresenter).restoreOrLoad();
    }

    protected NewsFeedPresenter createPresenter() {
        return new NewsFeedPresenter(getArguments());
    }

    @Override
    public void doInitSubViews(View mContentView) {
        super.doInitSubViews(mContentView);
        // Retry on the empty or error view requests the first page, the same as a refresh.
        viewManager.setOnRetryListener(this::loadOnClick);
        RecycledViewPoolManager.getInstance().setSharedRecycledViewPool(recycleView);
    }

    /**
     * Loads the first page directly rather than through onRefresh; both make the same request.
     */
    private void loadOnClick(View view) {
        ((NewsFeedPresenter) mPresenter).loadNews(true);
    }
}
