/*
 * Shows a news stream as a recycler list topped by a header widget, using a presenter built from
 * the fragment arguments. During view setup the widget is created and added as an adapter header
 * once, and the recycler joins a shared view pool. showNews passes items to the widget. Initial
 * data comes from restoreOrLoad, refresh reloads the first page and requests the channel again,
 * and load-more fetches the next page.
 */
package com.qualeno.newsmain.Sub;

import android.view.View;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.widget2.RecycledViewPoolManager;
import com.qualeno.newsmain.Sub.adapter.NewsAdapter;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.presenter.NewsStreamPresenter;
import com.qualeno.newsmain.Sub.view.NewsListView;
import com.qualeno.newsmain.Sub.widget.NewsWidget;
import com.qualeno.taotie.annotation.PageAnnotation;

import java.util.List;

@PageAnnotation(url = "wscn://qualeno.com/carousel-news", param = "newsType")
public class CarouselNewsFragment extends BaseRecycleFragment<NewsEntity, NewsListView, WeakHolder<NewsListView>> implements NewsListView {

    private NewsWidget newsWidget;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public void onLoadMore(int i) {

        ((NewsStreamPresenter) mPresenter).loadNews(false);
    }

    /**
     * Each refresh fetches both the first news page and the channel data.
     */
    @Override
    public void onRefresh() {
        ((NewsStreamPresenter) mPresenter).loadNews(true);
        ((NewsStreamPresenter) mPresenter).requestChannel();
    }

    /**
     * Exceptions from the widget are logged and ignored. This includes a null widget after detach,
     * when the presenter calls back late.
     */
    @Override
    public void showNews(List<NewsEntity> list) {
        try {
            newsWidget.setNews(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {

        return new NewsAdapter(false);
    }

    protected NewsStreamPresenter createPresenter() {
        return new NewsStreamPresenter(getArguments());
    }

    @Override
    public void doInitSubViews(View mContentView) {
        super.doInitSubViews(mContentView);

        // Guarded so the header is added to the adapter only once while the widget is held.
        if (newsWidget == null) {
            newsWidget = new NewsWidget(recycleView);
            adapter.addHeader(newsWidget.getView());
        }
        // Attaches this recycler to the singleton's shared pool, so item views can be reused
        // across every list that joins the pool.
        RecycledViewPoolManager.getInstance().setSharedRecycledViewPool(recycleView);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((NewsStreamPresenter) mPresenter).restoreOrLoad();
    }

    @Override
    public void onDetach() {
        // After detach the widget is null, so the next view setup builds and adds a new header.
        super.onDetach();
        newsWidget = null;
    }
}
