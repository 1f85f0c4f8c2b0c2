/*
 * Extends OrderConfirmCallback with setters through which a confirm-order top view passes a
 * product and an address.
 */
package com.qualeno.order.view;

import com.qualeno.global.model.purchased.ProductEntity;
import com.qualeno.order.callback.OrderConfirmCallback;
import com.qualeno.order.model.address.AddressEntity;

public interface ConfirmOrderCallback extends OrderConfirmCallback {
    void setProduct(ProductEntity product);

    void setAddress(AddressEntity address);
}
