/*
 * Sends a newsletter subscription update. A non-empty email is checked against a pattern before
 * the request goes out. On success the email is stored in AccountManager and passed to the
 * caller's callback, and both outcomes reach the callback only when it is not null.
 */
package com.qualeno.account.main.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.account.R;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.newsletter.NewsletterUpdateRequest;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.RequestCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @描述 订阅网络接口进行简化API
 */

public class NewsletterApi extends WeakHolder {
    /**
     * 订阅邮箱
     * @param email
     */
    public static void subscribeNewsletter(String email, RequestCallback callback){
        Bundle bundle = new Bundle();
        // A null or empty email skips validation and sends a request without news_letter. For
        // example, "" still sends, and on success setNewsLetter("") runs.
        if(!TextUtils.isEmpty(email)){
            if(!isValidEmail(email)){
                ToastUtils.showToast(ResourceUtils.getString(R.string.premium_please_input_success_mail));
                // An invalid address shows a toast and returns without sending anything or calling
                // the callback.
                return;
            }
            bundle.putString("news_letter", email);
        }

        new NewsletterUpdateRequest(new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, boolean isCache) {
                AccountManager.getInstance().setNewsLetter(email);
                if(callback != null){
                    // The callback receives the email that was sent, not the server data.
                    callback.onSuccess(email, isCache);
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                if(callback != null){
                    callback.onFailure(error, msg);
                }
            }
        },bundle).start();
    }

    private static boolean isValidEmail(String str){
        Pattern regex;
        try {
            regex = Pattern.compile("^[0-9A-Za-z_.%+-]+@([0-9A-Za-z-]+\\.)+[0-9A-Za-z-]+$");
            Matcher matcher = regex.matcher(str);
            return matcher.matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
