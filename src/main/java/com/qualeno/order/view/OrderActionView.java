/*
 * Callbacks for a placed order: submit, store its number and cart ids, and end loading.
 */
package com.qualeno.order.view;

public interface OrderActionView {
    void submit();

    void setOrderInfo(String orderNo, String cartIds);

    void dismissLoading();
}
