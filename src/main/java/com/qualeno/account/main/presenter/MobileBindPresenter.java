/*
 * Binds a phone number for a LoginCallback view. sendSmsCode requests a code with a "+86" prefix.
 * Unless told to ignore conflicts, bindMobile first looks up who holds the number: a found owner
 * is reported as a 60205 failure, and a 60213 request error leads to an unforced captcha bind.
 * submitMobileBind sends the number, code and force flag, then reports onFinished or onFailure.
 */
package com.qualeno.account.main.presenter;

import android.os.Bundle;

import com.pelviza.a.RequestException;
import com.qualeno.account.R;
import com.qualeno.account.main.request.BindCaptchaRequest;
import com.qualeno.account.main.request.OtherUserInfoRequest;
import com.qualeno.account.main.view.LoginCallback;
import com.qualeno.account.sub.pagerouter.CaptchaRequester;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MobileBindPresenter extends WeakHolder<LoginCallback> {

    public void sendSmsCode(String tel) {
        // The number gets "+86" prepended, so tel "123" is sent as "+86123"; success calls
        // onStarted and failure passes code and message through.
        CaptchaRequester.resendCode(new RequestCallback<String>() {
            @Override
            public void onSuccess(String result, boolean isCache) {
                getReference().onStarted();
            }

            @Override
            public void onFailure(int code, String msg) {
                getReference().onFailure(code, msg);
            }
        }, "+86" + tel);
    }

    public void bindMobile(final String tel, final String code, final boolean ignoreConflict) {
        if (ignoreConflict) {
            // With ignoreConflict the bind is forced and the ownership lookup is skipped.
            submitMobileBind(tel, code, true);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("mobile", tel);
            // Runs on a background scheduler with the result on the main thread; a successful
            // answer means the number already has an owner.
            new OtherUserInfoRequest(bundle)
                    .toObservable()
                    .subscribeOn(SchedulerProvider.backgroundScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showAccountConflict, error -> retryBindOnError(tel, code, error));
        }
    }

    private void showAccountConflict(String result) throws Exception {
        // Only "displayname" is read; a missing field gives an empty name in the message.
        String displayName = new JSONObject(result).optString("displayname");
        String message = StringFormatUtils.format(ResourceUtils.getString(R.string.account_remove_account_text), new Object[]{displayName});
        getReference().onFailure(60205, message);
    }

    /**
     * Only a RequestException with answer code 60213 continues to an unforced bind; any other
     * error returns without calling the view.
     */
    private void retryBindOnError(String tel, String code, Throwable throwable) throws Exception {
        if (throwable instanceof RequestException) {
            int code60213 = 60213;
            if (((RequestException) throwable).answer.code == code60213) {
                submitMobileBind(tel, code, false);
            }
        }
    }

    private void submitMobileBind(final String tel, final String smsCode, boolean forceBind) {
        Bundle bundle = new Bundle();
        bundle.putString("bind_value", tel);
        bundle.putString("bind_type", "mobile");
        bundle.putString("code", smsCode);
        // true comes only from ignoreConflict; the 60213 path sends false.
        bundle.putBoolean("force_bind", forceBind);
        new BindCaptchaRequest(new RequestCallback<String>() {
            @Override
            public void onSuccess(String result, boolean isCache) {
                getReference().onFinished();
            }

            @Override
            public void onFailure(int code, String msg) {
                getReference().onFailure(code, msg);
            }
        }, bundle).start();
    }
}
