/*
 * Verifies a solved captcha ticket. setCaptchaCheckParams must be called before the request
 * starts, because getRequestParams sends only what is in the bundle.
 */
package com.qualeno.account.main.request;

import android.os.Bundle;

import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

public class CaptchaVerifyTask extends ParamRequest<String> {
    public CaptchaVerifyTask(RequestCallback<String> callback) {
        super(callback);
    }

    /**
     * 手机验证码参数
     * params: ticket, account_type, app_type, mobile
     *
     * @param mobile
     */
    public void setCaptchaCheckParams(String ticket, String accountType, String mobile) {
        // The constructor passes no bundle, so one is created here when needed. Repeat calls
        // overwrite the same four keys.
        if(bundle ==null){
            bundle = new Bundle();
        }
        bundle.putString("ticket", ticket);
        bundle.putString("account_type", accountType);
        // app_type is fixed regardless of the arguments.
        bundle.putString("app_type", "wscn");
        bundle.putString("mobile", mobile);
    }

    @Override
    public Map<String, String> getRequestParams() {
        return bundleToMap() ;
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/delegate/tianyu/captcha_check";
    }
}
