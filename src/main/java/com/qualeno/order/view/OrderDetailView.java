/*
 * List view of an order's products that also shows the order detail entity itself.
 */
package com.qualeno.order.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.order.model.DetailProductEntity;
import com.qualeno.order.model.OrderDetailEntity;

public interface OrderDetailView extends ListDataView<DetailProductEntity> {

    void showOrderDetail(OrderDetailEntity entity);

}
