/*
 * Base class for the confirm-order payment handlers, which own the screen's top view and drive
 * payment. The constructor attaches an OrderPayPresenter to this handler, has the subclass build
 * its top view, subscribes to four pay events on LiveDataBus and, by reflection, attaches a
 * delegate singleton to the activity. A finished or returned event that arrives after setOrderInfo
 * has stored an order number makes the presenter query that order's status; canceled or failed
 * events only dismiss loading. onDestroy undoes the subscriptions and the attachment.
 */
package com.qualeno.order.presenter2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.global.model.purchased.ProductEntity;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.order.model.address.AddressEntity;
import com.qualeno.order.model.confirmorder.ConfirmOrderEntity;
import com.qualeno.order.presenter.OrderPayPresenter;
import com.qualeno.order.ui.ConfirmOrderActivity;
import com.qualeno.order.view.ConfirmOrderCallback;
import com.qualeno.order.view.OrderActionView;
import com.qualeno.order.widget.ordertop.BaseConfirmOrderTopView;

import java.lang.reflect.Method;

public abstract class PaymentHandler implements UpdateListener, OrderActionView {
    protected ConfirmOrderEntity order;
    protected AddressEntity address;
    protected BaseConfirmOrderTopView topView;
    protected OrderPayPresenter payHelper;
    protected ProductEntity product;
    protected ConfirmOrderActivity activity;
    protected boolean useBalance;

    private String orderNo;
    private String cartIds;

    /**
     * Shared with the top view built in initTopView. A new product is stored and, while the
     * activity is neither destroyed nor finishing, the pay info is refreshed; a new address is
     * only stored.
     */
    protected ConfirmOrderCallback callback = new ConfirmOrderCallback() {
        @Override
        public void setProduct(ProductEntity product) {
            PaymentHandler.this.product = product;
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.refreshPayInfo();
            }
        }

        @Override
        public void setAddress(AddressEntity address) {
            PaymentHandler.this.address = address;
        }
    };

    /**
     * Set by reflection in the constructor; if that fails the exception is only printed and the
     * handler works without the delegate, with onActivityResult skipping it while the instance is
     * null.
     */
    private Class huaweiDelegateClass;
    private Object huaweiDelegate;

    public PaymentHandler(ConfirmOrderActivity activity, ConfirmOrderEntity entity) {
        this.activity = activity;
        this.order = entity;
        payHelper = new OrderPayPresenter(activity);
        payHelper.attachView(this);
        // initTopView runs inside the superclass constructor, before any subclass field
        // initializer or constructor body. A subclass field that initTopView sets must have no
        // initializer, or it is overwritten afterwards, and initTopView cannot use fields the
        // subclass constructor assigns.
        initTopView();
        registerObservers();

        try {
            huaweiDelegateClass = Class
                    .forName("com.qualeno.news.huaweipay.init.HuaweiDelegate");
            Method getInstance = huaweiDelegateClass.getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            huaweiDelegate = getInstance.invoke(null);

            Method attachActivity = huaweiDelegateClass.getDeclaredMethod("attachActivity", Activity.class);
            attachActivity.setAccessible(true);
            attachActivity.invoke(huaweiDelegate, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void initTopView();

    public abstract void startPay(int payModel);

    public abstract int getPayAmount();

    public abstract String getProductDescription();

    public abstract String getPayTitle();

    public abstract String getAgreementToast();

    @Override
    public abstract void submit();

    private void registerObservers() {
        LiveDataBus.getInstance().register(this, new int[]{
                EventKeys.PAY_FINISHED,
                EventKeys.PAY_RETURNED,
                EventKeys.PAY_CANCELED,
                EventKeys.PAY_FAILED
        });
    }

    public View getView() {
        // Sets full width and wrapped height only when no layout params exist yet, so params set
        // by a parent are kept.
        if (topView.getLayoutParams() == null) {
            topView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return topView;
    }

    public void onDestroy() {
        try {
            // Unsubscribing and removing the observer come first, so a failure in the reflective
            // detach, such as a missing delegate class, cannot skip them.
            LiveDataBus.getInstance().unregister(this);
            topView.removeObserver();
            Method detach = huaweiDelegateClass.getDeclaredMethod("detachActivity");
            detach.setAccessible(true);
            detach.invoke(huaweiDelegate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOrderInfo(String orderNo, String cartIds) {
        this.orderNo = orderNo;
        this.cartIds = cartIds;
    }

    @Override
    public void dismissLoading() {
        if (activity != null && !activity.isDestroyed()) {
            activity.dismissLoading();
        }
    }

    @Override
    public void update(int eventKey, Object... value) {
        // An order number is needed to query status. A finished event before setOrderInfo, with
        // orderNo still null, matches neither branch and is ignored.
        if ((eventKey == EventKeys.PAY_FINISHED || eventKey == EventKeys.PAY_RETURNED)
                && !TextUtils.isEmpty(orderNo)) {
            payHelper.queryOrderStatus(orderNo, cartIds);
        } else if (eventKey == EventKeys.PAY_CANCELED || eventKey == EventKeys.PAY_FAILED) {
            dismissLoading();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (huaweiDelegate != null) {
                Method onActivityResult = huaweiDelegateClass.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(huaweiDelegate, new Object[]{requestCode, resultCode, data});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isProtocolChecked() {
        return topView != null ? topView.isProtocalCheck() : false;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setUseBalance(boolean useBalance) {
        this.useBalance = useBalance;
    }

    public ConfirmOrderEntity getOrder() {
        return order;
    }

    public boolean needCouponDialog() {
        return false;
    }


}
