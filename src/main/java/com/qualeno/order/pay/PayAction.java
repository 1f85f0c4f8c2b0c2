/*
 * Base for actions that submit an order and start payment; it keeps the context and the
 * OrderActionView that subclasses report to, and each subclass sends its own request in pay.
 */
package com.qualeno.order.pay;

import android.content.Context;
import android.os.Bundle;

import com.qualeno.order.view.OrderActionView;

public abstract  class PayAction {
    protected Context context;
    protected OrderActionView callback;

    public PayAction(Context context, OrderActionView callback) {
        this.context = context;
        this.callback = callback;
    }

    public OrderActionView getCallback() {
        return callback;
    }


    /**
     * Request parameters come in the bundle, and results go to callback rather than to a return
     * value.
     */
    public abstract void pay(Bundle parmas);
}
