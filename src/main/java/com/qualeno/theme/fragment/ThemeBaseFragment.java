/*
 * A raw-typed list fragment that shows ColumnListAdapter rows loaded by ThemeContentPresenter,
 * passing the fragment arguments on every load. The initial load, retry and refresh all pass true,
 * load-more passes false, and newPresenter lets subclasses swap in another presenter.
 */
package com.qualeno.theme.fragment;

import android.view.View;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.theme.adapter.ColumnListAdapter;
import com.qualeno.theme.presenter.ThemeContentPresenter;

public class ThemeBaseFragment extends BaseRecycleFragment {

    @Override
    protected WeakHolder doGetPresenter() {
        return newPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new ColumnListAdapter();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // A tap on the retry view reloads from the start with the same arguments.
        viewManager.setOnRetryListener(this::reloadData);
    }

    private void reloadData(View v) {
        ((ThemeContentPresenter) mPresenter).loadContent(getArguments(), true);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((ThemeContentPresenter) mPresenter).loadContent(getArguments(), true);
    }

    protected ThemeContentPresenter newPresenter() {
        return new ThemeContentPresenter();
    }

    @Override
    public void onLoadMore(int nextPage) {
        ((ThemeContentPresenter) mPresenter).loadContent(getArguments(), false);
    }

    @Override
    public void onRefresh() {
        // Skips the load when no presenter exists yet.
        if (mPresenter != null) {
            ((ThemeContentPresenter) mPresenter).loadContent(getArguments(), true);
        }
    }
}
