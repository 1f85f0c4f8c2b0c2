/*
 * Unbinds a third-party account by sending the bundle's adapterKey as the type parameter, with the
 * method code overridden to 1.
 */
package com.qualeno.account.main.request;

import android.os.Bundle;

import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 第三方账号的功能：WEIXIN ,WEIBO ,QQ
 *
 */
public class UnbindRequest extends ParamRequest<String> {

    public UnbindRequest(RequestCallback<String> callback, Bundle bundle) {
        super(callback,bundle);
    }

    @Override
    public Map<String, String> getRequestParams() {
        HashMap<String, String> map = new HashMap<>();
        // Read when the parameters are built, for example "wechat". A missing key sends a null
        // type.
        map.put("type", bundle.getString("adapterKey"));
        return map;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/user/info/unbind";
    }
}
