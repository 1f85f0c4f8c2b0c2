/*
 * Handles payment for a gift order whose top view is an OrderGiftTopView. startPay runs a
 * pre-check for some pay models, shows loading and hands a gift payment bundle to OrderPayAction.
 * submit tells the activity the payment succeeded, posts GIFT_ORDER_SUCCESS, opens the gift
 * success page with the order number and finishes the activity.
 */
package com.qualeno.order.presenter2;

import android.os.Bundle;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.order.R;
import com.qualeno.order.coupon.PayChecker;
import com.qualeno.order.model.PayWayEntity;
import com.qualeno.order.model.confirmorder.ConfirmOrderEntity;
import com.qualeno.order.pay.OrderPayAction;
import com.qualeno.order.ui.ConfirmOrderActivity;
import com.qualeno.order.widget.ordertop.OrderGiftTopView;
import com.qualeno.helper.utils.ResourceUtils;

/**
 * 赠送订单的支付处理.
 */

public class PrimaryPaymentHandler extends PaymentHandler {
    OrderGiftTopView giftTopView;

    public PrimaryPaymentHandler(ConfirmOrderActivity activity, ConfirmOrderEntity entity) {
        super(activity, entity);
    }

    @Override
    public void submit() {
        if (activity != null && !activity.isDestroyed()) {
            activity.onPaySuccess();
        }
        openGiftSuccessPage();
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing())
            activity.finish();
    }

    @Override
    protected void initTopView() {
        // Assigns topView here because this runs from the superclass constructor; giftTopView has
        // no initializer, so the value survives.
        giftTopView = new OrderGiftTopView(activity, order, callback);
        topView = giftTopView;
    }

    @Override
    public int getPayAmount() {
        // Zero until the top view's callback has delivered a product.
        return product != null ? product.price : 0;
    }

    private Bundle buildGiftPayBundle(int pay_model) {
        Bundle bundle = new Bundle();
        // Balance is never requested with pay model 0: model 0 with useBalance true sends false,
        // while model 2 with useBalance true sends true.
        boolean isUseBalance = pay_model != 0 && useBalance;
        bundle.putString("activity_type", "PRESENT");
        bundle.putBoolean("is_use_balance", isUseBalance);
        bundle.putString("channel", PayWayEntity.getPayChannel(pay_model));
        bundle.putString("order_type", "PAYMENT");
        bundle.putInt("buy_num", giftTopView.getBuyNum());
        bundle.putParcelable("product", product);
        return bundle;
    }

    private void openGiftSuccessPage() {
        LiveDataBus.getInstance().postUpdate(EventKeys.GIFT_ORDER_SUCCESS, new Object[0]);
        Bundle b = new Bundle();
        b.putString("orderNo", getOrderNo());
        UrlRouter.open("app://shop.example/premium/gift/order/success", activity, b);
    }


    @Override
    public void startPay(int pay_model) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        try {
            // Model 2 must pass the installed-app check and model 0 must have enough balance for
            // the current amount. A failed check returns before loading is shown; other models go
            // straight to paying.
            if (pay_model == 2) {
                if (!PayChecker.checkWechatInstalled(activity)) {
                    return;
                }
            } else if (pay_model == 0) {
                if (!PayChecker.checkBalanceSufficient(getPayAmount())) {
                    return;
                }
            }
            activity.showLoading();
            OrderPayAction payAction = new OrderPayAction(activity, this);
            payAction.pay(buildGiftPayBundle(pay_model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getProductDescription() {
        return giftTopView.getProductDes();
    }

    @Override
    public String getPayTitle() {
        return getProductDescription();
    }

    @Override
    public String getAgreementToast() {
        return ResourceUtils.getString(R.string.order_please_read_wall_info_agree);
    }

}
