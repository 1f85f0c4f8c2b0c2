/*
 * Drives phone, e-mail and password sign-in for a view held weakly through WeakHolder. Each public
 * entry point checks its input first and returns early on empty values, sometimes with a toast.
 * Otherwise it starts an asynchronous request whose callback reports to the view through
 * onLoadStart, onLoadSuccess or onLoadError. A successful password sign-in stores the account
 * through AccountManager before it notifies the view, while a sign-in failure is only logged and
 * passed to ReadTimeReporter.
 */
package com.qualeno.account.sub.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qualeno.account.R;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.sub.listener.CountryListListener;
import com.qualeno.account.sub.pagerouter.CaptchaRequester;
import com.qualeno.account.sub.request.CaptchaSignInRequest;
import com.qualeno.account.sub.request.SendEmailCodeRequest;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.preferences.ReadTimeReporter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.RequestCallback;

public class AccountLoginPresenter extends WeakHolder<CountryListListener>{


    public void checkPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            // The toast shows only while the view is still held, and empty input never reaches the
            // network.
            if(getReference()!=null){
                ToastUtils.show(ResourceUtils.getString(R.string.account_phone_number_not_empty_text));
            }
            return;
        }
        checkUserExists(phoneNumber);
    }



    /**
     * Package-private and final so that UserCheckCallback, in the same package, can call it to
     * resume the flow; an empty number ends here silently, without the toast that checkPhoneNumber
     * shows.
     */
    final void  checkUserExists(final String phoneNumber){
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // A successful send tells the view that loading started, while a failure is ignored and
        // the view gets no signal.
        CaptchaRequester.sendCode(new RequestCallback<String>() {
            @Override
            public void onSuccess(String s, boolean b) {
                getReference().onLoadStart();
            }

            @Override
            public void onFailure(int i, String errMessage) {
            }
        },phoneNumber);

    }

    public void sendEmailCode(String email) {
        if (TextUtils.isEmpty(email)) {
            return;
        }

        // The key "email" must match the key SendEmailCodeRequest reads in its constructor.
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        new SendEmailCodeRequest(new RequestCallback<String>() {
            @Override
            public void onSuccess(String s, boolean b) {
                getReference().onLoadStart();

            }

            @Override
            public void onFailure(int i, String errMessage) {
                // Of the flows here, only the e-mail one reports a failure to the view.
                getReference().onLoadError();

            }
        }, bundle).start();


    }

    public void signIn(String userName, String password) {
        // The fixed value "mobile" becomes the type field of the sign-in request body.
        signInWithAccount(userName,password,"mobile");
    }

    public void signInWithAccount(final String userName, final String password, String type) {

        // An empty result means valid; the user name is checked first, so when both values are
        // empty only the account hint is shown.
        String errMessage = validateCredentials(userName, password);


        if (!TextUtils.isEmpty(errMessage)) {
            ToastUtils.show(errMessage);
            return;
        }

        // The keys userName, password and type must match the keys CaptchaSignInRequest reads from
        // the Bundle.
        Bundle bundle = new Bundle();

        bundle.putString("userName", userName);
        bundle.putString("password", password);
        bundle.putString("type", type);

        new CaptchaSignInRequest(new RequestCallback<AccountEntity>() {
            @Override
            public void onSuccess(AccountEntity o, boolean b) {

                // The account is saved before the view is notified, so the view already sees the
                // stored account when onLoadSuccess runs.
                AccountManager.getInstance().saveAccount(password, o);

                getReference().onLoadSuccess();
            }

            @Override
            public void onFailure(int i, String errMessage) {
                // The view is not told about this failure, only the log and the reporter.
                Log.e(AccountLoginPresenter.class.getSimpleName(), errMessage);

                ReadTimeReporter.onLoginFailed(errMessage);
            }
        }, bundle).start();





    }

    /**
     * Returns "" rather than null when both values are present, which the TextUtils.isEmpty check
     * in signInWithAccount relies on.
     */
    private String validateCredentials(String userName, String password) {
        String errMessage = "";
        if (TextUtils.isEmpty(userName)) {
            errMessage = ResourceUtils.getString(R.string.account_account_not_empty_must_input_hint);
        } else if (TextUtils.isEmpty(password)) {
            errMessage = ResourceUtils.getString(R.string.account_password_not_empty_text);
        }
        return errMessage;
    }



}
