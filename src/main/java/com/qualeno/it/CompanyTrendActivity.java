/*
 * Shows a paged list of company trend entries, grouped under sticky date headers. Every load goes
 * through the presenter's loadTrendList. The first load, pull-to-refresh and the error view's
 * retry all pass true, and load-more passes false.
 */
package com.qualeno.it;

import android.view.View;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.it.adapter.CompanyTrendAdapter;
import com.qualeno.it.model.CompanyTrendEntity;
import com.qualeno.it.presenter.CompanyTrendPresenter;
import com.qualeno.it.view.CompanyTrendView;

public class CompanyTrendActivity extends BaseRecycleActivity<CompanyTrendEntity, CompanyTrendView, WeakHolder<CompanyTrendView>> implements CompanyTrendView {

    @Override
    protected WeakHolder doGetPresenter() {
        // Overriding createPresenter changes the presenter used, but the casts below expect a
        // CompanyTrendPresenter.
        return createPresenter();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        titleBar.setTitle(ResourceUtils.getString(R.string.it_text_company_trend));
        // Retry from the error view starts again from the first page, the same as a refresh.
        viewManager.setOnRetryClickListener(v -> onViewClick(v));
    }

    private void onViewClick(View v) {
        ((CompanyTrendPresenter) mPresenter).loadTrendList(true);
    }

    @Override
    public void doInitData() {
        super.doInitData();

        // The cast works because doInitAdapter returns a CompanyTrendAdapter, which implements the
        // sticky headers adapter interface.
        StickyRecyclerHeadersDecoration headersItemDecoration = new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) adapter);
        recycleView.addItemDecoration(headersItemDecoration);

        ((CompanyTrendPresenter) mPresenter).loadTrendList(true);
    }

    /**
     * Refresh reloads from the start.
     */
    @Override
    public void onRefresh() {
        ((CompanyTrendPresenter) mPresenter).loadTrendList(true);
    }

    /**
     * The position argument is ignored; the presenter decides which page comes next.
     */
    @Override
    public void onLoadMore(int v) {
        ((CompanyTrendPresenter) mPresenter).loadTrendList(false);
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new CompanyTrendAdapter();
    }

    protected CompanyTrendPresenter createPresenter() {
        return new CompanyTrendPresenter();
    }
    
}
