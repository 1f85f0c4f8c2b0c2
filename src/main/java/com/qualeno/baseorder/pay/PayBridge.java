package com.qualeno.baseorder.pay;

import android.content.Context;

import com.qualeno.global.model.WXPayEntity;

/**
 * Pays an order that the server has placed, through one pay channel (WeChat, Alipay, Huawei, or
 * none when the server settled it). The outcome is posted on LiveDataBus (EventKeys.PAY_*).
 */
public interface PayBridge {
    void pay(Context context, WXPayEntity entity);
}
