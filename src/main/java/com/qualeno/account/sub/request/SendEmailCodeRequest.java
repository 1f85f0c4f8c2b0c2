/*
 * Asks the server to send a code to an e-mail address. The constructor reads "email" from the
 * Bundle, and getRequestParams sends it as the only parameter to apiv1/message/email/send; the
 * reply stays a String.
 */
package com.qualeno.account.sub.request;

import android.os.Bundle;

import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class SendEmailCodeRequest extends ParamRequest<String>{

    private String email;
    public SendEmailCodeRequest(RequestCallback<String> callback, Bundle bundle) {
        super(callback, bundle);
        email = bundle.getString("email");
     }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String,String> map=new HashMap<>();
        // The value is null if the Bundle had no "email" key.
        map.put("email", email);


        return map;
    }

    @Override
    public String getApiPath() {
        return "apiv1/message/email/send";
    }
}
