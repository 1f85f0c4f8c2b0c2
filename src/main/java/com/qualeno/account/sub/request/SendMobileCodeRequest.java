/*
 * Requests a login code by SMS from apiv1/message/login/mobile/send. The constructor reads
 * phoneNum from the Bundle, and getRequestParams sends the number as receiver together with a
 * signature computed by SignUtils.
 */
package com.qualeno.account.sub.request;

import android.os.Bundle;

import com.qualeno.helper.utils.encrypt.SignUtils;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class SendMobileCodeRequest extends ParamRequest<String>{

    private String phoneNum;
    public SendMobileCodeRequest(RequestCallback<String> callback, Bundle bundle) {
        super(callback, bundle);
        phoneNum = bundle.getString("phoneNum");
     }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String,String> map=new HashMap<>();
        // The receiver number is signed with the shared key
        String s= SignUtils.sign(phoneNum,"YOUR_SIGN_KEY");
        // receiver and sign come from the same phoneNum, so they always describe the same number;
        // the sign is recomputed on each call.
        map.put("receiver", phoneNum);
        map.put("sign",s);


        return map;
    }

    @Override
    public String getApiPath() {
        return "apiv1/message/login/mobile/send";
    }
}
