/*
 * Shows a paged, refreshable list of column entities that can be reached through the fragment
 * router path. Initial data comes from the cache or a refresh, while pull-to-refresh and scrolling
 * call the presenter's refresh and loadMore. It also registers on the LiveDataBus for event id
 * 6100, refreshes whenever that event arrives, and unregisters when its view is destroyed.
 */
package com.qualeno.follow.ui;

import android.view.View;

import com.pelviza.router.fragment.FragmentRouter;
import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.follow.adapter.ColumnsAdapter;
import com.qualeno.follow.view.ColumnsView;
import com.qualeno.follow.presenter.ColumnPresenter;
import com.qualeno.taotie.annotation.PageAnnotation;

@FragmentRouter(url = "wscn://qualeno.com/columns")
@PageAnnotation(path = "wscn://qualeno.com/columns", type = "newsType")
public class ColumnsFragment extends BaseRecycleFragment<com.qualeno.follow.model.ColumnEntity, ColumnsView, ColumnPresenter> implements UpdateListener, ColumnsView {

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public void doInitSubViews(View sub) {
        super.doInitSubViews(sub);
        // Registration happens here and removal in onDestroyView, so a recreated view registers
        // again.
        LiveDataBus.getInstance().register(this, new int[]{6100});
    }

    @Override
    public void onLoadMore(int currentPage) {
        ((ColumnPresenter) mPresenter).loadMore();
    }

    @Override
    public void onRefresh() {
        ((ColumnPresenter) mPresenter).refresh();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new ColumnsAdapter();
    }

    protected ColumnPresenter createPresenter() {
        return new ColumnPresenter();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((ColumnPresenter) mPresenter).loadCachedOrRefresh();
    }

    @Override
    public void update(int id, Object... data) {
        // The event id and payload are ignored, and any notification only triggers a refresh. An
        // event that arrives before the presenter exists is dropped.
        if (mPresenter != null) {
            ((ColumnPresenter) mPresenter).refresh();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBus.getInstance().unregister(this);
    }
}
