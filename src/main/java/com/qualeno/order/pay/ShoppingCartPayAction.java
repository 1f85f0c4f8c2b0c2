/*
 * Submits an order from the shopping cart through ShoppingCartOrderApi with the given bundle. On
 * success it stores the order number and type on the view and hands the returned payment data to
 * PayManager.createWxPay. On failure it logs the message and dismisses the view's loading state.
 */
package com.qualeno.order.pay;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.qualeno.baseorder.PayManager;
import com.qualeno.global.model.WXPayEntity;
import com.qualeno.order.api.ShoppingCartOrderApi;
import com.qualeno.order.view.OrderActionView;
import com.qualeno.rpc.RequestCallback;

public class ShoppingCartPayAction extends PayAction {

    public ShoppingCartPayAction(Context context, OrderActionView orderView) {
        super(context, orderView);
    }

    @Override
    public void pay(Bundle parmas) {
        new ShoppingCartOrderApi(new RequestCallback<WXPayEntity>() {
            @Override
            public void onSuccess(WXPayEntity data, boolean cache) {
                // Both outcomes log at error level with tag "pay"; the failure log carries the
                // server message.
                Log.e("pay","ShoppingCartOrderApi: success");
                // The cache flag is ignored, and the order data is set on the view before the
                // payment call.
                getCallback().setOrderInfo(data.order_no, data.order_type);

                //发起支付
                PayManager.createWxPay(data).pay(context, data);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                Log.e("pay","ShoppingCartOrderApi: "+message);
                //若提交订单失败，恢复页面初始状态
                getCallback().dismissLoading();

            }
        }, parmas).execute();
    }
}
