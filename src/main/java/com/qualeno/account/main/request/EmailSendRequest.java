/*
 * Requests an email message for the bundle's address. It sends the address together with a
 * signature computed over it.
 */
package com.qualeno.account.main.request;

import android.os.Bundle;

import com.qualeno.helper.utils.encrypt.SignUtils;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 发送邮件
 *
 */
public class EmailSendRequest extends  ParamRequest<String> {
    private String email;

    public EmailSendRequest(RequestCallback<String> callback,Bundle bundle) {
        super(callback,bundle);
        // The address is read once at construction; later changes to the bundle are ignored.
        email = bundle.getString("email");
    }

    @Override
    public Map<String, String> getRequestParams() {
        HashMap<String, String> map = new HashMap<>();
        // The signature covers only the address and is made with a fixed key string.
        String sign = SignUtils.sign(email,"SIGN_KEY_PLACEHOLDER");
        map.put("email", email);
        map.put("sign", sign);
        return map;
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/message/email/send";
    }
}
