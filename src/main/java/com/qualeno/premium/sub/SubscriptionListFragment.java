/*
 * Shows a list of articles in a NewArticleAdapter, loaded through a SubscriptionListPresenter that
 * receives the fragment arguments. Setup, retry and pull-to-refresh all load the first page with
 * loadData(true), and load-more asks for the next page with loadData(false). An "isTrail" argument
 * turns off endless scrolling and load-more; it is false when absent or when there are no
 * arguments.
 */
package com.qualeno.premium.sub;

import android.os.Bundle;
import android.view.View;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.premium.sub.adapter.NewArticleAdapter;
import com.qualeno.premium.sub.channel2.SubscriptionListPresenter;

public class SubscriptionListFragment extends BaseRecycleFragment {

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new NewArticleAdapter();
    }

    @Override
    public void doInitSubViews(View currentView) {
        super.doInitSubViews(currentView);
        viewManager.setOnRetryClickListener(v -> onRetryClick(v));
        Bundle bundle = getArguments();
        boolean isTrail = false;
        if (bundle != null) {
            isTrail = bundle.getBoolean("isTrail", false);
        }
        // Switches off both the recycler's endless mode and the pull container's load-more, so
        // neither path triggers onLoadMore.
        if (isTrail) {
            recycleView.setIsEndless(false);
            ptrRecyclerView.setEnableLoadMore(false);
        }
    }

    private void onRetryClick(View view) {
        ((SubscriptionListPresenter) mPresenter).loadData(true);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((SubscriptionListPresenter) mPresenter).loadData(true);
    }

    @Override
    public void onRefresh() {
        // A refresh that arrives while no presenter is set is ignored.
        if (mPresenter != null) {
            ((SubscriptionListPresenter) mPresenter).loadData(true);
        }
    }

    protected SubscriptionListPresenter createPresenter() {
        return new SubscriptionListPresenter(getArguments());
    }

    @Override
    public void onLoadMore(int currentPage) {
        ((SubscriptionListPresenter) mPresenter).loadData(false);
    }
}
