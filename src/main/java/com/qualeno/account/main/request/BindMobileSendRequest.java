/*
 * Requests a verification code for binding a phone number. It sends the number as receiver
 * together with a signature computed over it.
 */
package com.qualeno.account.main.request;

import android.os.Bundle;

import com.qualeno.helper.utils.encrypt.SignUtils;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取手机验证码
 */
public class BindMobileSendRequest extends ParamRequest<String> {
    private String phoneNum;

    public BindMobileSendRequest(RequestCallback<String> callback, Bundle bundle) {
        super(callback, bundle);
        // The number is read once here, so later changes to the bundle are ignored; a missing key
        // leaves it null.
        phoneNum = bundle.getString("phoneNum");
    }

    @Override
    public Map<String, String> getRequestParams() {
        HashMap<String, String> map = new HashMap<>();
        // The signature covers only the number and is made with a fixed key string.
        String sign = SignUtils.sign(phoneNum, "SIGN_KEY_PLACEHOLDER");
        map.put("receiver", phoneNum);
        map.put("sign", sign);
        return map;
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/message/bind/mobile/send";
    }
}
