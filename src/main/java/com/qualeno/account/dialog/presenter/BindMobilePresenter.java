/*
 * Holds BindMobileDialog's view weakly through WeakHolder. Each callback first checks
 * hasReference, so a closed dialog is simply skipped. When the code is sent, the countdown starts.
 * When binding succeeds, onBindSuccess is called. When either request fails, the server's message
 * is toasted and the buttons are reset.
 */
package com.qualeno.account.dialog.presenter;

import android.os.Bundle;

import com.qualeno.account.dialog.view.BindMobileView;
import com.qualeno.account.main.request.BindCaptchaRequest;
import com.qualeno.account.sub.pagerouter.CaptchaRequester;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.RequestCallback;

/**
 * Sends the SMS code to a number and binds the number with that code to the signed-in account.
 */
public class BindMobilePresenter extends WeakHolder<BindMobileView> {

    public void sendVerifyCode(String mobile) {
        CaptchaRequester.sendCode(new RequestCallback<String>() {
            @Override
            public void onSuccess(String result, boolean isCache) {
                // The dialog may have closed before the answer came.
                if (hasReference()) {
                    getReference().startCountDown();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                onRequestFailed(msg);
            }
        }, mobile);
    }

    public void bindMobile(String mobile, String code) {
        Bundle bundle = new Bundle();
        // Binds the number given as a mobile type, with force_bind off.
        bundle.putString("bind_value", mobile);
        bundle.putString("bind_type", "mobile");
        bundle.putString("code", code);
        bundle.putBoolean("force_bind", false);
        new BindCaptchaRequest(new RequestCallback<String>() {
            @Override
            public void onSuccess(String result, boolean isCache) {
                if (hasReference()) {
                    getReference().onBindSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                onRequestFailed(msg);
            }
        }, bundle).start();
    }

    private void onRequestFailed(String msg) {
        // The toast is shown even when the dialog is gone. Only resetting the buttons needs the
        // view.
        ToastUtils.showToast(msg);
        if (hasReference()) {
            getReference().resetButtons();
        }
    }
}
