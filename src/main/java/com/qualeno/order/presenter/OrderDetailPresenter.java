/*
 * Loads one order's detail using the request arguments given at construction and passes it to the
 * view in two forms. The view first gets the whole entity, then a flat product list. Virtual
 * products come first and physical ones follow, and each is tagged with the order's activity type
 * before setData.
 */
package com.qualeno.order.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.order.api.OrderDetailRequest;
import com.qualeno.order.view.OrderDetailView;
import com.qualeno.order.model.DetailProductEntity;
import com.qualeno.order.model.OrderDetailEntity;
import com.qualeno.rpc.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailPresenter extends WeakHolder<OrderDetailView> {
    /**
     * Passed unchanged to OrderDetailRequest on every loadOrderDetail call.
     */
    private Bundle args;

    public OrderDetailPresenter(Bundle args) {
        this.args = args;
    }

    public void loadOrderDetail() {
        new OrderDetailRequest(new RequestCallback<OrderDetailEntity>() {
            @Override
            public void onSuccess(OrderDetailEntity data, boolean isFromCache) {
                getReference().showOrderDetail(data);
                List<DetailProductEntity> products = new ArrayList<>();
                products.addAll(data.virtual_products);

                // Physical items are marked before the two kinds are merged into one list, so they
                // can still be told apart. A null physical list is skipped here and again below.
                if(data.physical_products != null && !data.physical_products.isEmpty()) {
                    for (DetailProductEntity detailProductEntity : data.physical_products) {
                        detailProductEntity.setIsPhysical(true);
                    }
                }
                if (data.physical_products != null) {
                    products.addAll(data.physical_products);
                }
                // For example, 2 virtual and 1 physical product give 3 entries, each carrying
                // data.activity_type.
                for (DetailProductEntity detailProductEntity : products) {
                    detailProductEntity.setActivityType(data.activity_type);
                }
                getReference().setData(products, isFromCache);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                getReference().onResponseError(errorCode);
            }
        }, args).execute();
    }
}
