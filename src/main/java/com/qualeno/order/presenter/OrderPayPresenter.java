/*
 * Confirms a payment by polling the order-result endpoint until the status leaves PENDING.
 * checkOrderStatus stores the order number that every poll sends and starts the loop, and each
 * PENDING answer schedules another poll 200 ms later. On SUCCESS the OrderActionView records and
 * submits the order, and the stored account data is refreshed. Polling ends when the activity is
 * null or destroyed, when a request fails, or on any status other than PENDING.
 */
package com.qualeno.order.presenter;

import android.accounts.Account;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountInfoEntity;
import com.qualeno.account.main.request.UserInfoRequest;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.order.R;
import com.qualeno.order.api.OrderResultApi;
import com.qualeno.order.model.OrderResultEntity;
import com.qualeno.order.ui.ConfirmOrderActivity;
import com.qualeno.order.view.OrderActionView;
import com.qualeno.rpc.RequestCallback;

import java.util.concurrent.TimeUnit;

public class OrderPayPresenter extends WeakHolder<OrderActionView> {
    private String orderNo;
    private ConfirmOrderActivity activity;

    public OrderPayPresenter(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    public void checkOrderStatus(String orderId, String orderNo) {
        this.orderNo = orderNo;
        pollOrderStatus(orderId);
    }

    /** The name the payment handlers ask by: the order's number and type. */
    public void queryOrderStatus(String orderNo, String orderType) {
        // The arguments shift position: orderNo becomes the id that is polled, and orderType
        // becomes the stored order number sent with every poll.
        checkOrderStatus(orderNo, orderType);
    }

    private void pollOrderStatus(final String orderId) {
        // This check ends the loop once the screen is gone, so a delayed poll starts no request
        // for a destroyed activity.
        if (activity != null && !activity.isDestroyed()) {
            OrderResultApi orderResultApi = new OrderResultApi(new RequestCallback<OrderResultEntity>() {
                @Override
                public void onSuccess(OrderResultEntity response, boolean isCache) {
                    String orderStatus = response.order_status;
                    handleOrderStatus(orderStatus, orderId);
                }

                @Override
                public void onFailure(int i, String s) {
                    // A failed request ends the polling: no retry is made, and the view only hides
                    // its loading state.
                    getReference().dismissLoading();
                }
            }, orderId, orderNo);
            orderResultApi.start();
        }
    }

    private void handleOrderStatus(String orderStatus, String orderId) {
        if (TextUtils.equals(orderStatus, "PENDING")) {
            // After a 200 ms delay, each value the poll observable emits is passed to
            // pollOrderStatus as the id for the next request.
            SchedulerProvider.createPollObservable(orderId).delay(200, TimeUnit.MILLISECONDS).subscribe(this::pollOrderStatus);
        } else if (TextUtils.equals(orderStatus, "SUCCESS")) {
            // The order details are set on the view before submit is called, and the account sync
            // starts afterwards.
            getReference().setOrderInfo(orderId, orderNo);
            getReference().submit();
            syncAccountInfo();
        } else {
            Log.i("pay", "handleError");
            getReference().dismissLoading();
            ToastUtils.show(ResourceUtils.getString(R.string.order_pay_failed));
        }
    }

    public void syncAccountInfo() {
        new UserInfoRequest(new RequestCallback<AccountInfoEntity>() {
            @Override
            public void onSuccess(AccountInfoEntity response, boolean isCache) {
                Bundle accountInfo = response.userBundle();
                AccountManager mAccountManager = AccountManager.getInstance().accountManager;
                Account currentAccount = AccountManager.getInstance().getCurrentAccount();
                // Each entry of the returned user bundle is written onto the current platform
                // account as text; String.valueOf turns non-string values, and null, into text.
                for (String key : accountInfo.keySet()) {
                    mAccountManager.setUserData(currentAccount, key, String.valueOf(accountInfo.get(key)));
                }
            }

            @Override
            public void onFailure(int i, String s) {

            }
        }).start();
    }
}
