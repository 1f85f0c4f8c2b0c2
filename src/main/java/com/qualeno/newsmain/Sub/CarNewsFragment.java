/*
 * Shows car news as a recycler list topped by a carousel widget, with a presenter built from the
 * fragment arguments. During view setup the widget is created and added as an adapter header once,
 * and showNews feeds it its items. Initial data comes from restoreOrLoad. Refresh reloads the
 * first page and requests the carousel again, and load-more fetches the next page.
 */
package com.qualeno.newsmain.Sub;

import android.view.View;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.newsmain.Sub.adapter.NewsAdapter;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.presenter.CarouselPresenter;
import com.qualeno.newsmain.Sub.view.NewsListView;
import com.qualeno.newsmain.Sub.widget.NewsWidget;
import com.qualeno.taotie.annotation.PageAnnotation;

import java.util.List;

@PageAnnotation(url = "qualeno.com/car", param = "newsType")
public class CarNewsFragment extends BaseRecycleFragment<NewsEntity, NewsListView, WeakHolder<NewsListView>> implements NewsListView {

    private NewsWidget newsWidget;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public void onLoadMore(int i) {

        ((CarouselPresenter) mPresenter).loadNews(false);
    }

    /**
     * Refresh reloads both the list and the carousel header, not only the list.
     */
    @Override
    public void onRefresh() {
        ((CarouselPresenter) mPresenter).loadNews(true);
        ((CarouselPresenter) mPresenter).requestCarousel();
    }

    /**
     * Any exception from the widget is logged and ignored. That includes the null-pointer error
     * when the widget has been cleared on detach.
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

    protected CarouselPresenter createPresenter() {
        return new CarouselPresenter(getArguments());
    }

    @Override
    public void doInitSubViews(View mContentView) {
        super.doInitSubViews(mContentView);

        // The null check stops the header from being added twice if views are set up again while
        // the widget is still held.
        if (newsWidget == null) {
            newsWidget = new NewsWidget(recycleView);
            adapter.addHeader(newsWidget.getView());
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((CarouselPresenter) mPresenter).restoreOrLoad();
    }

    /**
     * Dropping the widget on detach makes the next view setup create a new header and add it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        newsWidget = null;
    }
}
