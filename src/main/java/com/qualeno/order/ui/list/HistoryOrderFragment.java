/*
 * Shows the user's past orders with OrderListPresenter2 and MyOrderAdapter, drawing a thin divider
 * in the day-mode divider colour between rows. Data setup starts with loadOrders. After that,
 * pull-to-refresh calls fetchOrders(true) and paging calls fetchOrders(false). Tapping an order
 * opens a route with the order number and order type in a bundle, picking the route from the
 * item's resource type.
 */
package com.qualeno.order.ui.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.order.R;
import com.qualeno.order.adapter.MyOrderAdapter;
import com.qualeno.order.model.HistoryOrderEntity;
import com.qualeno.order.presenter.OrderListPresenter2;
import com.qualeno.order.view.OrderListView;

public class HistoryOrderFragment extends BaseRecycleFragment<HistoryOrderEntity, OrderListView, OrderListPresenter2> implements OrderListView {
    @Override
    protected WeakHolder doGetPresenter() {
        return newPresenter();
    }

    @Override
    public void onLoadMore(int currentPage) {
        ((OrderListPresenter2) mPresenter).fetchOrders(false);
    }

    @Override
    public void onRefresh() {
        ((OrderListPresenter2) mPresenter).fetchOrders(true);
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new MyOrderAdapter();
    }

    protected OrderListPresenter2 newPresenter() {
        return new OrderListPresenter2();
    }


    @Override
    public void doInitSubViews(View views) {
        super.doInitSubViews(views);
        int color = ContextCompat.getColor(getActivity(), R.color.day_mode_divider_color);
        DividerItemDecoration divider = new DividerItemDecoration(1, 1, color, 0);
        // The divider is added after the base setup, so the recycle view already exists.
        recycleView.addItemDecoration(divider);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((OrderListPresenter2) mPresenter).loadOrders();
        adapter.setOnItemClickListener((view, item, position) -> {
            onItemClick(view, item, position);
        });
    }


    private void onItemClick(View view, Object item, int position) {
        // Both extras are read from resource_data, so each tapped item is expected to carry it.
        Bundle data = new Bundle();
        HistoryOrderEntity orderEntity = (HistoryOrderEntity) item;
        data.putString("order_no", orderEntity.resource_data.order_no);
        data.putString("order_type", orderEntity.resource_data.order_type);
        // Activity entries open resource_data.uri. Every other resource type, a null one included,
        // opens resource_data.order_uri, and both carry the same extras.
        if (TextUtils.equals(orderEntity.resource_type, "activity")) {
            UrlRouter.openWithBundle(orderEntity.resource_data.uri, getActivity(), data);
        } else {
            UrlRouter.openWithBundle(orderEntity.resource_data.order_uri, getActivity(), data);
        }
    }
}
