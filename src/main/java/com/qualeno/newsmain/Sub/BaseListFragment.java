/*
 * Shows a paged list of pushed news in a recycler view and drives loading through a
 * PushNewsPresenter. The initial data step and pull-to-refresh ask for a first-page load (argument
 * true), and load-more asks for a further page (false). The empty state gets its own image and
 * text. doGetPresenter delegates to createPresenter, so a subclass can supply a different
 * presenter.
 */
package com.qualeno.newsmain.Sub;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.adapter.NewsAdapter;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.presenter.PushNewsPresenter;

public class BaseListFragment extends BaseRecycleFragment<NewsEntity, ListDataView<NewsEntity>, PushNewsPresenter> implements ListDataView<NewsEntity> {

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((PushNewsPresenter) mPresenter).loadPushNews(true);
        recycleView.setEmptyImageRes(R.drawable.msg_empty_null);
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.base_no_content));
    }


    protected PushNewsPresenter createPresenter() {
        return new PushNewsPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new NewsAdapter(false);
    }

    /**
     * currentPage is not used; the presenter is told only that this is not a first-page load.
     */
    @Override
    public void onLoadMore(int currentPage) {
        ((PushNewsPresenter) mPresenter).loadPushNews(false);
    }

    @Override
    public void onRefresh() {
        ((PushNewsPresenter) mPresenter).loadPushNews(true);
    }
}
