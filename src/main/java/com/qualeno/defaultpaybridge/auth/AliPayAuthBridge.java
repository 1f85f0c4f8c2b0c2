/*
 * Runs Alipay authorization on the io scheduler and pulls the auth_code value out of the result on
 * the main thread, passing it to the callback. The callback is invoked only on status "9000" with
 * a matched code. A non-success status shows the SDK memo, and an Rx error is only printed, so
 * callers get no call in those cases.
 */
package com.qualeno.defaultpaybridge.auth;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.qualeno.baseorder.auth.AuthBridge;
import com.qualeno.baseorder.auth.AuthCallback;
import com.qualeno.helper.utils.Logger;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AliPayAuthBridge implements AuthBridge {

    @Override
    public void authenticate(Activity activity, String orderInfo, AuthCallback callback) {

        SchedulerProvider.just(orderInfo)
                .map(s -> requestAuth(activity, orderInfo, s))
                .subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> handleAuthResult(callback, map), Throwable::printStackTrace);
    }


    /**
     * Calls the Alipay AuthTask with orderInfo; the SDK call runs on the io scheduler chosen in
     * authenticate.
     */
    private static Map requestAuth(Activity activity, String orderInfo, String s) throws Exception {
        AuthTask authTask = new AuthTask(activity);
        return authTask.authV2(orderInfo, false);
    }

    private static void handleAuthResult(AuthCallback callback, Map map) throws Exception {
        Logger.e(map.toString());
        if (map == null)
            return;
        if (TextUtils.equals((String) map.get("resultStatus"), "9000")) {
            String result = (String) map.get("result");
            // extract the auth_code parameter from the result string
            Pattern p = Pattern.compile("auth_code=(.*?)&");
            Matcher m = p.matcher(result);
            if (m.find()) {
                String auth_code = m.group(1);
                callback.authResult(auth_code);
            }
        } else {
            // A non-success status only shows the memo text; the callback is not told.
            ToastUtils.show((String) map.get("memo"));
        }
    }
}
