/*
 * Sends the constructor's bundle, converted by bundleToJson, as the body to the bind captcha
 * endpoint, so the caller decides which keys go out.
 */
package com.qualeno.account.main.request;

import android.os.Bundle;

import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONObject;

public class BindCaptchaRequest extends BaseRequest<String> {

    public BindCaptchaRequest(RequestCallback<String> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public JSONObject getRequestBody() {
        // Every bundle entry is passed through; nothing is added or renamed.
        return bundleToJson();
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/user/info/bind/captcha";
    }
}
