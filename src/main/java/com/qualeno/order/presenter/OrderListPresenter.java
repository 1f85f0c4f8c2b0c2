/*
 * Pages through order history. One MyOrderListEntity keeps the list state, and its limit and next
 * cursor form each request. Each returned order is flagged before ListResponseCallback, given that
 * entity and the view, handles the page.
 */
package com.qualeno.order.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.order.api.MyOrderListRequest;
import com.qualeno.order.view.OrderListView;
import com.qualeno.order.model.HistoryOrderEntity;
import com.qualeno.order.model.MyOrderListEntity;

public class OrderListPresenter extends WeakHolder<OrderListView> {
    /**
     * Kept between calls so each load sends its current limit and next cursor. loadOrders(true)
     * clears it before those are read.
     */
    MyOrderListEntity orderList = new MyOrderListEntity();

    public void loadOrders(boolean refresh) {
        if (refresh) orderList.clear();
        Bundle bundle = new Bundle();
        bundle.putInt("limit", orderList.getLimit());
        bundle.putString("cursor", orderList.getNextCursor());
        new MyOrderListRequest(new ListResponseCallback<MyOrderListEntity>(orderList, getReference()) {
            @Override
            public void onSuccess(MyOrderListEntity data, boolean isFromCache) {
                // Sets in_invoice to true on every returned order's resource_data before the base
                // callback gets the data. A null or empty result skips this step.
                if (data != null && !data.getResults().isEmpty()) {
                    for (HistoryOrderEntity entity : data.getResults()) {
                        entity.resource_data.in_invoice = true;
                    }
                }
                super.onSuccess(data, isFromCache);
            }
        }, bundle).execute();
    }

}
