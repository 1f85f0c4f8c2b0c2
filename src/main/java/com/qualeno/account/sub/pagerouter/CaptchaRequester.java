/*
 * Requests a phone verification code and passes the server reply to the caller. If the reply asks
 * for an extra captcha step, it hands the caller's callback to `CaptchaVerifier` instead. All
 * three public entry points run the same request with the same single `phoneNum` parameter.
 */
package com.qualeno.account.sub.pagerouter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.account.main.request.PhoneCaptchaTask;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaRequester {

    /**
     * 获取验证码
     */
    public static void sendCode(RequestCallback<String> callback, String phoneNum) {
        requestCaptcha(callback, phoneNum);
    }

    /**
     * 重新获取验证码
     */
    public static void resendCode(RequestCallback<String> callback, String phoneNum) {
        requestCaptcha(callback, phoneNum);
    }

    /**
     * 通过语音获取验证码
     */
    public static void sendCodeByCall(RequestCallback<String> callback, String phoneNum) {
        requestCaptcha(callback, phoneNum);
    }

    /**
     * 调用 发送验证码/ 重新获取验证码/ 发送语音验证码 的接口
     */
    private static void requestCaptcha(RequestCallback<String> callback, String phoneNum) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNum", phoneNum);
        // The wrapper stands between the task and the caller, so the caller sees either the raw
        // reply or the verifier's later result, never both.
        PhoneCaptchaTask captchaTask = new PhoneCaptchaTask(new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, boolean isCache) {
                try {
                    JSONObject object = new JSONObject(data);
                    String jsUrl = object.optString("captcha_js");
                    // Both conditions must hold: `{"is_high_level":true,"captcha_js":""}` skips
                    // verification and is passed through unchanged. When they hold, the method
                    // returns without calling `callback` now, and `CaptchaVerifier` reports to it
                    // later.
                    if (object.optBoolean("is_high_level") && !TextUtils.isEmpty(jsUrl)) {
                        CaptchaVerifier.newInstance().showVerifyDialog(jsUrl, callback, phoneNum);
                        return;
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is not treated as an error; it falls through
                    // and is delivered as a success.
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onSuccess(data, isCache);
                }
            }

            @Override
            public void onFailure(int code, String error) {
                if (callback != null) {
                    callback.onFailure(code, error);
                }
            }
        }, bundle);
        captchaTask.start();
    }

}
