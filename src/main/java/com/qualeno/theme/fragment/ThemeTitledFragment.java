/*
 * A non-refreshable list of premium bundle rows shown through a lazily built PremiumDetailAdapter
 * and loaded by ThemeBundleDetailPresenter from the fragment arguments. It listens on LiveDataBus
 * for event 6100 and EventKeys.PREMIUM_REFRESH, registering in doInitSubViews and unregistering in
 * onDetach, and it reloads the first page on any update. Taps on locked rows go to the item
 * listener set from outside.
 */
package com.qualeno.theme.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.theme.R;
import com.qualeno.theme.adapter.PremiumDetailAdapter;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;
import com.qualeno.theme.presenter.ThemeBundleDetailPresenter;

public class ThemeTitledFragment extends BaseRecycleFragment<ThemeDetailEntity, ListDataView<ThemeDetailEntity>, ThemeBundleDetailPresenter> implements  UpdateListener,ListDataView<ThemeDetailEntity> {
    private View.OnClickListener itemClickListener;

    @Override
    protected WeakHolder doGetPresenter() {
        return newPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return obtainAdapter();
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onLoadMore(int nextPage) {
        ((ThemeBundleDetailPresenter) mPresenter).loadPage(false);
    }

    @Override
    public void onRefresh() {
        ((ThemeBundleDetailPresenter) mPresenter).loadPage(true);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.theme_fragment_detail;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this, rootView);
        // Pull-to-refresh is hidden, so reloads come only from bus events or from explicit
        // onRefresh calls.
        ptrRecyclerView.setCanRefresh(false);
        LiveDataBus.getInstance().register(this, new int[]{6100, EventKeys.PREMIUM_REFRESH});
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LiveDataBus.getInstance().unregister(this);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((ThemeBundleDetailPresenter) mPresenter).showData();
        // The adapter receives the listener value held at this moment, so setItemClickListener
        // must run before doInitData.
        obtainAdapter().setLockedClickListener(itemClickListener);
    }


    public PremiumDetailAdapter obtainAdapter() {
        if (adapter == null) {
            // Built once from the title argument; getArguments must be non-null on first use.
            adapter = new PremiumDetailAdapter(getArguments().getString("title"));
        }
        return (PremiumDetailAdapter) adapter;
    }

    protected ThemeBundleDetailPresenter newPresenter() {
        return new ThemeBundleDetailPresenter(getArguments());
    }

    /**
     * The event id and parameters are not checked, so either registered event reloads from the
     * start.
     */
    @Override
    public void update(int viewId, Object... param) {
        ((ThemeBundleDetailPresenter) mPresenter).loadPage(true);
    }
}
