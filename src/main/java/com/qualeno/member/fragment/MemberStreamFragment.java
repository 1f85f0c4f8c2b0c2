/*
 * Shows a refreshable, pageable list of theme details. A presenter built from the fragment
 * arguments starts the first load on init, loads more on load-more and reloads on refresh, while
 * MemberStreamAdapter renders the rows.
 */
package com.qualeno.member.fragment;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.member.adapter.MemberStreamAdapter;
import com.qualeno.member.model.detail.ThemeDetailEntity;
import com.qualeno.member.presenter.ThemeDetailListPresenter;

/**
 * Every presenter call casts mPresenter to ThemeDetailListPresenter.
 */
public class MemberStreamFragment extends BaseRecycleFragment<ThemeDetailEntity, ListDataView<ThemeDetailEntity>, ThemeDetailListPresenter>
        implements ListDataView<ThemeDetailEntity> {

    @Override
    protected BasePresenter doGetPresenter() {
        return createStreamPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new MemberStreamAdapter();
    }

    /**
     * Protected and non-final, so a subclass can return another ThemeDetailListPresenter. The
     * casts below still hold for any such subtype.
     */
    protected ThemeDetailListPresenter createStreamPresenter() {
        return new ThemeDetailListPresenter(getArguments());
    }

    @Override
    public void doInitData() {
        // Base setup runs before the first load starts.
        super.doInitData();
        ((ThemeDetailListPresenter) mPresenter).loadInitial();
    }

    @Override
    public void onLoadMore(int i) {
        ((ThemeDetailListPresenter) mPresenter).loadThemeDetails(false);
    }

    @Override
    public void onRefresh() {
        ((ThemeDetailListPresenter) mPresenter).loadThemeDetails(true);
    }
}
