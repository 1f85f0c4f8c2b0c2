/*
 * Submits a unified order request and, once the server returns payment data, records the order
 * number and type on the view and starts payment through PayManager with that data. On failure it
 * only dismisses the view's loading state.
 */
package com.qualeno.order.pay;

import android.content.Context;
import android.os.Bundle;

import com.qualeno.baseorder.PayManager;
import com.qualeno.global.model.WXPayEntity;
import com.qualeno.order.api.UnifiedOrderApi;
import com.qualeno.order.view.OrderActionView;
import com.qualeno.rpc.RequestCallback;

/**
 * 统一下单
 */
public class OrderPayAction extends PayAction {


    public OrderPayAction(Context context, OrderActionView callback) {
        super(context, callback);
    }

    @Override
    public void pay(Bundle parmas) {
        // The request takes the caller's bundle as its parameters and is sent by execute; results
        // arrive only through this callback.
        new UnifiedOrderApi(new RequestCallback<WXPayEntity>() {
            @Override
            public void onSuccess(WXPayEntity data, boolean cache) {
                // The cache flag is ignored, and the order data reaches the view before the
                // payment call starts.
                getCallback().setOrderInfo(data.order_no, data.order_type);

                //发起支付
                PayManager.createWxPay(data).pay(context, data);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                //若提交订单失败，恢复页面初始状态
                getCallback().dismissLoading();

            }
        }, parmas).execute();
    }
}
