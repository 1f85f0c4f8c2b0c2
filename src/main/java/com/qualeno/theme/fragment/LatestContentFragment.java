/*
 * A refreshable, pageable list of theme feed rows shown through LatestContentAdapter and loaded by
 * ThemeDetailListPresenter. Refresh asks the presenter for the first page and load-more for the
 * next one, ignoring the page number it is given; doInitData triggers the initial display. When
 * the list is empty, an image, text and button appear, and the button routes to the theme list.
 */
package com.qualeno.theme.fragment;

import android.view.View;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.theme.R;
import com.qualeno.theme.adapter.LatestContentAdapter;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;
import com.qualeno.theme.presenter.ThemeDetailListPresenter;

public class LatestContentFragment extends BaseRecycleFragment<ThemeDetailEntity, ListDataView<ThemeDetailEntity>, ThemeDetailListPresenter> implements ListDataView<ThemeDetailEntity> {

    @Override
    protected WeakHolder doGetPresenter() {
        // Goes through newPresenter so that a subclass can supply a different
        // ThemeDetailListPresenter.
        return newPresenter();
    }

    @Override
    public void onLoadMore(int nextPage) {
        ((ThemeDetailListPresenter) mPresenter).loadPage(false);
    }

    @Override
    public void onRefresh() {
        ((ThemeDetailListPresenter) mPresenter).loadPage(true);
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new LatestContentAdapter();
    }

    protected ThemeDetailListPresenter newPresenter() {
        return new ThemeDetailListPresenter();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((ThemeDetailListPresenter) mPresenter).showData();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        recycleView.setEmptyImageRes(R.drawable.msg_empty);
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.theme_list_empty_des));
        recycleView.setEmptyBtn(0, ResourceUtils.getString(R.string.theme_list_empty_go), this::openThemeList);
    }

    private void openThemeList(View view) {
        UrlRouter.openUrl("wscn://qualeno.com/themes/list", getActivity());
    }
}
