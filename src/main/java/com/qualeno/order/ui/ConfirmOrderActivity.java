package com.qualeno.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.order.R;
import com.qualeno.order.coupon.PaymentHandlerFactory;
import com.qualeno.order.model.confirmorder.ConfirmOrderEntity;
import com.qualeno.order.presenter2.PaymentHandler;
import com.qualeno.order.widget.ConfirmOrderPannelView;

/**
 * Confirms an order and pays it. The order (a ConfirmOrderEntity, extra "address") chooses its
 * payment handler: the handler's top view lists what is bought, and the bottom panel shows the
 * amount, offers the pay ways and starts the payment through the handler.
 */
public class ConfirmOrderActivity extends BaseActivity<Object, WeakHolder<Object>> {

    private ConfirmOrderPannelView panel;
    private PaymentHandler handler;

    @Override
    public int doGetContentViewId() {
        return R.layout.order_activity_confirm_order;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        TitleBar titleBar = rootView.findViewById(R.id.titleBar);
        titleBar.setTitle(ResourceUtils.getString(R.string.order_confirm_order));
        panel = rootView.findViewById(R.id.confirmPanel);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        Bundle extras = getIntent().getExtras();
        ConfirmOrderEntity order = extras != null ? extras.getParcelable("address") : null;
        handler = order != null ? PaymentHandlerFactory.createPaymentHandler(this, order) : null;
        // An order of a type that no handler pays has nothing to confirm here.
        if (handler == null) {
            finish();
            return;
        }
        panel.bindImpl(handler);
        refreshPayInfo();
    }

    /** The amount or the product changed: the pay ways and the total follow it. */
    public void refreshPayInfo() {
        if (handler != null) {
            panel.setTotalPrice();
        }
    }

    public void showLoading() {
        showDialog();
    }

    public void hideLoading() {
        dismissDialog();
    }

    public void dismissLoading() {
        dismissDialog();
    }

    /** The order is paid: the caller that opened this screen learns it from the result. */
    public void onPaySuccess() {
        dismissDialog();
        setResult(RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (panel != null && panel.onBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.onDestroy();
        }
        super.onDestroy();
    }
}
