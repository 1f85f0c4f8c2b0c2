/*
 * Fetches the sliding captcha script. It sends any bundle parameters plus fixed account_type and
 * client_type values of "4".
 */
package com.qualeno.account.main.request;

import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

/**
 * 滑动验证获取
 */
public class CaptchaScriptRequest extends ParamRequest<String> {
    public CaptchaScriptRequest(RequestCallback<String> callback) {
        super(callback);
    }

    /**
     * 验证
     * "account_type": 4, "client_type": 4
     * @return
     */
    @Override
    public Map<String, String> getRequestParams() {
        Map<String ,String > map = bundleToMap();
        // These puts come after bundleToMap, so they replace any bundle entries with the same
        // names.
        map.put("account_type","4");
        map.put("client_type","4");
        return map;
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/delegate/tianyu/get_captcha_js";
    }
}
