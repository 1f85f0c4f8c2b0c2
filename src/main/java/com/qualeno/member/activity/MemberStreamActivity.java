/*
 * Shows a paged list of ThemeDetailEntity items in a MemberStreamAdapter, fed by a
 * MemberStreamPresenter built from the intent extras. The first load goes through loadInitial,
 * while refresh and load-more call loadThemeDetails with true and false respectively.
 */
package com.qualeno.member.activity;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.member.adapter.MemberStreamAdapter;
import com.qualeno.member.model.detail.ThemeDetailEntity;
import com.qualeno.member.presenter.MemberStreamPresenter;

/**
 * 会员专区更新列表
 */

public class MemberStreamActivity extends BaseRecycleActivity<ThemeDetailEntity, ListDataView<ThemeDetailEntity>, MemberStreamPresenter> implements ListDataView<ThemeDetailEntity> {

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        // The adapter is constructed with false.
        return new MemberStreamAdapter(false);
    }



    @Override
    public void onLoadMore(int pageIndex) {
        ((MemberStreamPresenter) mPresenter).loadThemeDetails(false);
    }

    @Override
    public void onRefresh() {
        ((MemberStreamPresenter) mPresenter).loadThemeDetails(true);
    }

    protected MemberStreamPresenter createPresenter() {
        return new MemberStreamPresenter(getIntent().getExtras());
    }

    @Override
    public void doInitData() {
        // The initial load uses loadInitial rather than loadThemeDetails(true), which refresh
        // uses.
        super.doInitData();
        ((MemberStreamPresenter) mPresenter).loadInitial();
        // The title is a fixed string and does not come from the intent.
        titleBar.setTitle("会员文章更新");
    }
}
