/*
 * Handles payment for a shopping-cart order. After the superclass builds the cart top view, the
 * constructor attaches a ConfirmOrderPresenter for coupons and prices, tells the top view whether
 * to offer a coupon entrance, and asks for prices. onPriceLoaded stores the price entity that
 * supplies the amount, description and title. startPay checks the address and pay model, then
 * gives ShoppingCartPayAction a bundle of coupon, distribution code and shipping data. submit
 * records one success event and hands the order to OrderSuccessHandler.
 */
package com.qualeno.order.presenter2;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.global.preferences.ReadTimeReporter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.crash.ErrorReporter;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.order.R;
import com.qualeno.order.coupon.PayChecker;
import com.qualeno.order.dialog.CouponCodeDialog;
import com.qualeno.order.model.GenCouponCodeEntity;
import com.qualeno.order.model.PayWayEntity;
import com.qualeno.order.model.confirmorder.ConfirmOrderEntity;
import com.qualeno.order.model.price.ConfirmOrderPriceEntity;
import com.qualeno.order.model.price.ProductInfoEntity;
import com.qualeno.order.pay.ShoppingCartPayAction;
import com.qualeno.order.presenter.ConfirmOrderPresenter;
import com.qualeno.order.success.OrderSuccessHandler;
import com.qualeno.order.ui.ConfirmOrderActivity;
import com.qualeno.order.widget.ordertop.OrderShoppingCartTopView;
import com.qualeno.taotie.TaotieEventBuilder;

/**
 * 购物车订单的支付处理
 */

public class SecondaryPaymentHandler extends PaymentHandler {
    private ConfirmOrderPriceEntity priceEntity;
    private OrderShoppingCartTopView cartTopView;
    private boolean couponUsed;

    private GenCouponCodeEntity couponCode;
    private ConfirmOrderPresenter couponHelper;

    public SecondaryPaymentHandler(ConfirmOrderActivity activity, ConfirmOrderEntity entity) {
        super(activity, entity);
        // couponHelper is assigned only after super returns, so initTopView, which runs inside
        // super, cannot use it.
        couponHelper = new ConfirmOrderPresenter(entity);
        couponHelper.attachView(this);
        cartTopView.setIsAddCouponEntrance(couponHelper.getHasDistributionCode());
        couponHelper.fetchPrice();
    }

    @Override
    protected void initTopView() {
        cartTopView = new OrderShoppingCartTopView(activity, callback);
        topView = cartTopView;
    }

    @Override
    public void submit() {
        try {
            // The flag limits tracking to one event per handler. If trackEvent throws, the flag
            // stays false and the next submit tries again; the success request below runs either
            // way.
            if (!couponUsed) {
                ReadTimeReporter.trackEvent("SuccessOrderEvent", "SuccessOrderEvent", new TaotieEventBuilder().put("orderNo", (Object) getOrderNo()));
                couponUsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        OrderSuccessHandler orderSuccessHandler = new OrderSuccessHandler(activity, getOrderNo(), priceEntity);
        orderSuccessHandler.requestOrderSuccess();
    }


    @Override
    public int getPayAmount() {
        return priceEntity != null ? priceEntity.payment_price : 0;
    }


    public void onPriceLoaded(ConfirmOrderPriceEntity priceEntity) {
        // Needs a non-null entity, since isVirtual is read first; until this runs, the amount is 0
        // and description and title are empty.
        order.setVirtual(priceEntity.isVirtual());
        this.priceEntity = priceEntity;
        cartTopView.bindData(priceEntity);
        if (activity != null && !activity.isDestroyed())
            activity.refreshPayInfo();
    }

    private Bundle buildPayBundle(int pay_model) {
        Bundle bundle = new Bundle();
        boolean isUseBalance = pay_model != 0 && useBalance;
        bundle.putBoolean("is_use_balance", isUseBalance);
        bundle.putString("channel", PayWayEntity.getPayChannel(pay_model));
        bundle.putString("order_type", "PAYMENT");
        bundle.putInt("user_global_coupon_id", couponHelper.getGlobalCouponId());
        bundle.putParcelableArrayList("cart_items", couponHelper.getCartCouponIds());
        bundle.putString("distribution_code", couponHelper.getDistributionCode());
        // With no address selected, the shipping id is sent as 0.
        if (address != null) {
            bundle.putInt("shipping_id", address.id);
        } else {
            bundle.putInt("shipping_id", 0);
        }
        return bundle;
    }

    @Override
    public void startPay(int pay_model) {
        // When the top view needs an address and none is set, the user is sent to the address part
        // and no payment or CART_PAY_STARTED event follows.
        if (cartTopView.isAddAddress() && address == null) {
            cartTopView.responseToAddressParent();
            return;
        }
        try {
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
            ShoppingCartPayAction cartPayAction = new ShoppingCartPayAction(activity, this);
            cartPayAction.pay(buildPayBundle(pay_model));
        } catch (Exception e) {
            Log.e("pay", e.getMessage());
            e.printStackTrace();
            ErrorReporter.report(e);
        }
        // Reached after the pay call or after an exception in the try. A failed check returns
        // earlier, so for example pay model 2 without the app installed posts nothing.
        LiveDataBus.getInstance().postUpdate(EventKeys.CART_PAY_STARTED, new Object[0]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        couponHelper.release();
    }

    @Override
    public String getProductDescription() {
        // Joins each item's title and sub-title with no separator: items A/x and B/y give AxBy.
        StringBuilder sb = new StringBuilder();
        if (priceEntity != null && priceEntity.items != null && !priceEntity.items.isEmpty()) {
            for (ProductInfoEntity item : priceEntity.items) {
                sb.append(item.title).append(item.sub_title);
            }
        }
        return sb.toString();
    }

    @Override
    public String getPayTitle() {
        String payTitle = "";
        // Each title is followed by a comma, including the last: titles A and B give A,B,.
        if (priceEntity != null && priceEntity.items != null && !priceEntity.items.isEmpty()) {
            for (ProductInfoEntity item : priceEntity.items) {
                payTitle += item.title + ",";
            }
        }
        return payTitle;
    }

    public void setCoupon(GenCouponCodeEntity couponCode) {
        this.couponCode = couponCode;
    }

    @Override
    public boolean needCouponDialog() {
        // Shows the coupon dialog at most once per coupon because the code is cleared afterwards.
        // True is returned even when the activity is finishing and no dialog is shown.
        if (couponCode != null && !TextUtils.isEmpty(couponCode.coupon_code)) {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                CouponCodeDialog dialog = new CouponCodeDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("entity", couponCode.clone());
                dialog.setArguments(bundle);
                dialog.show(activity.getSupportFragmentManager(), "genDialog");
            }
            couponCode = null;
            return true;
        }
        return false;
    }

    @Override
    public String getAgreementToast() {
        return cartTopView == null ? ResourceUtils.getString(R.string.order_please_read_wall_info_agree) : cartTopView.getProtocalToast();
    }


}
