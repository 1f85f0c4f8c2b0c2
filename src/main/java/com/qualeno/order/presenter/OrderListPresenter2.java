/*
 * Shows the user's orders while reusing what has already been loaded. loadOrders replays the
 * cached results and the end-of-list flag to the view, and fetches only while no results exist
 * yet. fetchOrders pages into that same entity using its limit and cursor, and clears the entity
 * first when refresh is true.
 */
package com.qualeno.order.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.order.api.MyOrderListRequest;
import com.qualeno.order.model.MyOrderListEntity;
import com.qualeno.order.view.OrderListView;

public class OrderListPresenter2 extends WeakHolder<OrderListView> {


    private MyOrderListEntity orders;

    public OrderListPresenter2() {
        orders = new MyOrderListEntity();
    }

    public void loadOrders() {
        // A null result list means no page has arrived yet, so the first page is fetched without
        // clearing.
        if (orders.getResults() == null) {
            fetchOrders(false);
        } else {
            getReference().setData(orders.getResults(), false);
            getReference().isListFinish(orders.isTouchEnd());
        }
    }

    public void fetchOrders(boolean refresh) {
        if (refresh) {
            orders.clear();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("limit", orders.getLimit());
        bundle.putString("cursor", orders.getNextCursor());
        MyOrderListRequest orderListRequest = new MyOrderListRequest(new ListResponseCallback<MyOrderListEntity>(orders, getReference()), bundle);
        orderListRequest.start();
    }
}
