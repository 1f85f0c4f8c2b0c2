package com.qualeno.baseorder.pay;

import android.content.Context;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.global.model.WXPayEntity;
import com.qualeno.helper.utils.event.EventKeys;

/**
 * The bridge for an order whose answer names no pay channel: the server settled it (balance or
 * free), so there is nothing to pay here and the pay flow goes on to ask the server for the
 * order's status.
 */
public class DefaultPayBridge implements PayBridge {
    @Override
    public void pay(Context context, WXPayEntity entity) {
        LiveDataBus.getInstance().postUpdate(EventKeys.PAY_FINISHED);
    }
}
