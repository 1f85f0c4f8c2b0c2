/*
 * Binds and unbinds an email address on the account. Sending a code takes two requests: a check on
 * the address, and only after it succeeds the code is sent by EmailSendRequest. A failed check or
 * a failed send resets the view. Binding sends the address and code through the captcha bind
 * request. Bind and unbind both dismiss the dialog and call onComplete only on success.
 */
package com.qualeno.account.main.presenter;

import android.os.Bundle;

import com.qualeno.account.main.request.BindCaptchaRequest;
import com.qualeno.account.main.request.EmailSendRequest;
import com.qualeno.account.main.request.UnbindRequest;
import com.qualeno.account.main.view.AccountDialogView;
import com.qualeno.account.sub.request.CheckUserExistRequest;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.rpc.RequestCallback;

public class EmailBindPresenter extends WeakHolder<AccountDialogView> {

    /**
     * Dismisses the dialog on either outcome; only success continues to onComplete.
     */
    private RequestCallback<String> bindCallback = new RequestCallback<String>() {
        @Override
        public void onSuccess(String result, boolean isCache) {
            getReference().dismissDialog();
            getReference().onComplete();
        }

        @Override
        public void onFailure(int code, String msg) {
            getReference().dismissDialog();
        }
    };

    public void bindEmail(String email, String code) {
        // Uses the same keys as the mobile captcha bind, with "email" as the bind type and no
        // force flag.
        Bundle bundle = new Bundle();
        bundle.putString("bind_value", email);
        bundle.putString("bind_type", "email");
        bundle.putString("code", code);
        new BindCaptchaRequest(bindCallback, bundle).start();
    }

    private void requestEmailCode(final String email) {
        // Raw RequestCallback: the check result is ignored, and reaching onSuccess is enough to
        // send the code.
        CheckUserExistRequest checkRequest = new CheckUserExistRequest(new RequestCallback() {
            @Override
            public void onSuccess(Object result, boolean isCache) {
                submitEmail(email);
            }

            @Override
            public void onFailure(int code, String msg) {
                getReference().onReset();
            }
        });
        // The check is made under type "email" with the entered address.
        checkRequest.setCheckType("email");
        checkRequest.setCheckValue(email);
        checkRequest.start();
    }


    /**
     * Public entry that runs the check-then-send sequence.
     */
    public void sendEmailCode(String email) {
        requestEmailCode(email);
    }

    /**
     * The view gets onRefresh when the code is sent and onReset when sending fails.
     */
    private void submitEmail(final String email) {
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        new EmailSendRequest(new RequestCallback<String>() {
            @Override
            public void onSuccess(String result, boolean isCache) {
                getReference().onRefresh();
            }

            @Override
            public void onFailure(int code, String msg) {
                getReference().onReset();
            }
        }, bundle).start();
    }

    /**
     * "adapterKey" selects which binding is removed. The dialog is dismissed on both outcomes,
     * onComplete runs only on success.
     */
    public void unbindEmail() {
        Bundle bundle = new Bundle();
        bundle.putString("adapterKey", "email");
        // Same dismissal and completion pattern as bindCallback, with its own callback instance.
        new UnbindRequest(new RequestCallback<String>() {
            @Override
            public void onSuccess(String result, boolean isCache) {
                getReference().dismissDialog();
                getReference().onComplete();
            }

            @Override
            public void onFailure(int code, String msg) {
                getReference().dismissDialog();
            }
        }, bundle).start();
    }
}
