package com.qualeno.order.callback;

import com.qualeno.global.model.purchased.ProductEntity;
import com.qualeno.order.model.address.AddressEntity;

/**
 * What the confirm-order top views report back: the address or contact and the product chosen
 * there. The payment handler receives them through setAddress and setProduct.
 */
public interface OrderConfirmCallback {
    void setProduct(ProductEntity product);

    void setAddress(AddressEntity address);

    default void onProductChanged(ProductEntity product) {
        setProduct(product);
    }

    default void onAddressChanged(AddressEntity address) {
        setAddress(address);
    }
}
