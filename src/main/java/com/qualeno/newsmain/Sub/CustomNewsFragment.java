/*
 * Shows a news feed whose list has a header widget above the items. The presenter fills that
 * header through showTabs with a news list and a tab list. On start the presenter is asked to
 * display cached data. Refresh reloads the first page, reloads news and tabs, and updates the
 * header's dynamic view; load-more fetches further pages. The header is built once per fragment
 * instance, its banner pauses and resumes with the fragment, and it is dropped on detach.
 */
package com.qualeno.newsmain.Sub;

import android.view.View;

import com.pelviza.router.fragment.FragmentRouter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.adapter.NewsAdapter;
import com.qualeno.newsmain.Sub.model.ITTabListEntity;
import com.qualeno.newsmain.Sub.model.news.NewsListEntity;
import com.qualeno.newsmain.Sub.presenter.NewsListPresenter;
import com.qualeno.newsmain.Sub.view.NewsTabsView;
import com.qualeno.newsmain.Sub.widget.CustomHeaderWidget;
import com.qualeno.taotie.annotation.PageAnnotation;

@FragmentRouter(url = "wscn://qualeno.com/kechuang")
@PageAnnotation(paramName = "newsType", url = "https://qualeno.com/kechuang")
public class CustomNewsFragment extends BaseRecycleFragment<NewsEntity, NewsTabsView, WeakHolder<NewsTabsView>> implements NewsTabsView {

    /**
     * Built in doInitSubViews and added as an adapter header. It is null before the views exist
     * and after onDetach, which is why the lifecycle callbacks check it.
     */
    private CustomHeaderWidget headerWidget;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new NewsAdapter(false);
    }

    @Override
    public void onLoadMore(int currentPage) {
        ((NewsListPresenter) mPresenter).loadNews(false);
    }


    @Override
    public void onRefresh() {
        ((NewsListPresenter) mPresenter).loadNews(true);
        ((NewsListPresenter) mPresenter).loadNewsAndTabs();
        headerWidget.updateDynamicView();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.news_fragment_custom;
    }


    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // Because the widget lives until onDetach, this check stops the same header being added a
        // second time when the views are rebuilt for this instance.
        if (headerWidget == null) {
            headerWidget = new CustomHeaderWidget(recycleView);
            adapter.addHeader(headerWidget.getView());
        }
    }

    protected NewsListPresenter createPresenter() {
        // The fragment's arguments bundle is handed to the presenter, so whatever the opener put
        // there reaches the loading code.
        return new NewsListPresenter(getArguments());
    }


    @Override
    public void doInitData() {
        super.doInitData();
        ((NewsListPresenter) mPresenter).displayCachedData();
    }


    @Override
    public void showTabs(NewsListEntity newsListEntity, ITTabListEntity tabListEntity) {
        // Binding errors are caught and printed so bad data cannot crash the screen. If
        // bindNewsList throws, bindTabList is skipped for that call.
        try {
            if (headerWidget != null) {
                headerWidget.bindNewsList(newsListEntity);
                headerWidget.bindTabList(tabListEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (headerWidget != null) {
            headerWidget.resumeBanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (headerWidget != null) {
            headerWidget.pauseBanner();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        headerWidget = null;
    }

}
