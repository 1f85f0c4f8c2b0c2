/*
 * A pageable list of themes displayed through ThemeListAdapter and loaded by ThemeListPresenter.
 * Refresh loads the first page and load-more the next one; doInitData and the retry view both call
 * showData. An empty list shows an image, text and a button that routes to the theme list.
 */
package com.qualeno.theme.fragment;

import android.view.View;
import com.qualeno.theme.entity.ThemeEntity;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.theme.R;
import com.qualeno.theme.adapter.ThemeListAdapter;
import com.qualeno.theme.presenter.ThemeListPresenter;
import com.qualeno.theme.view.ThemeEntityPageView;

public class ThemeListFragment extends BaseRecycleFragment<ThemeEntity, ThemeEntityPageView, ThemeListPresenter> implements ThemeEntityPageView{

    @Override
    protected WeakHolder doGetPresenter() {
        return newPresenter();
    }

    @Override
    public void onLoadMore(int nextPage) {
        ((ThemeListPresenter) mPresenter).loadPage(false);
    }

    @Override
    public void onRefresh() {
        ((ThemeListPresenter) mPresenter).loadPage(true);
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new ThemeListAdapter();
    }

    /**
     * Overridable so subclasses can supply their own ThemeListPresenter; doGetPresenter returns
     * whatever this gives.
     */
    protected ThemeListPresenter newPresenter() {
        return new ThemeListPresenter();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((ThemeListPresenter) mPresenter).showData();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        recycleView.setEmptyImageRes(R.drawable.msg_empty);
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.theme_list_empty_des));
        recycleView.setEmptyBtn(0, ResourceUtils.getString(R.string.theme_list_empty_go), this::openThemeList);
        // Retry goes through showData, like the initial load, rather than through loadPage.
        viewManager.setOnRetryListener(this::loadData);
    }

    private void openThemeList(View view) {
        UrlRouter.openUrl("wscn://qualeno.com/themes/list", getActivity());
    }

    private void loadData(View v) {
        ((ThemeListPresenter) mPresenter).showData();
    }
}
