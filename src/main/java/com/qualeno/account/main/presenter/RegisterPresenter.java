/*
 * sendVerificationCode asks CaptchaRequester for an SMS code, then tells the view to start its
 * countdown or to enable the send button again. register chains two requests: a code sign-in
 * through CaptchaSignInRequest, and after it succeeds, a password update through
 * UserInfoUpdateRequest. The view moves to login only when both succeed. A failure at either step
 * shows the server's message as a toast. Every view call goes through getReference().
 */
package com.qualeno.account.main.presenter;

import android.os.Bundle;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.account.main.request.UserInfoUpdateRequest;
import com.qualeno.account.main.view.RegisterView;
import com.qualeno.account.sub.pagerouter.CaptchaRequester;
import com.qualeno.account.sub.request.CaptchaSignInRequest;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.RequestCallback;

/**
 * Registers a phone number: the SMS code creates the account (a code sign-in that creates it when
 * it does not exist), then the account gets the chosen password.
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    public void sendVerificationCode(String phone) {
        CaptchaRequester.sendCode(new RequestCallback<String>() {
            @Override
            public void onSuccess(String result, boolean isCache) {
                getReference().startCountdown();
            }

            @Override
            public void onFailure(int code, String msg) {
                getReference().enableSendButton();
            }
        }, phone);
    }

    public void register(String phone, final String password, String code) {
        Bundle bundle = new Bundle();
        bundle.putString("userName", phone);
        // The SMS code, not the chosen password, goes under the "password" key with type "mobile";
        // the chosen password is only used once the sign-in has succeeded.
        bundle.putString("password", code);
        bundle.putString("type", "mobile");
        new CaptchaSignInRequest(new RequestCallback<AccountEntity>() {
            @Override
            public void onSuccess(AccountEntity account, boolean isCache) {
                // The account is saved with the chosen password before the update is sent, so a
                // failed update still leaves it saved.
                AccountManager.getInstance().saveAccount(password, account);
                Bundle update = new Bundle();
                // Only newPassword goes into the update bundle; no oldPassword entry is added.
                update.putString("newPassword", password);
                new UserInfoUpdateRequest(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String result, boolean isCache) {
                        getReference().navigateToLogin();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show(msg);
                    }
                }, update).start();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
            }
        }, bundle).start();
    }
}
