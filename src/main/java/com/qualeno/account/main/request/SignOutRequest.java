/*
 * Sign-out request whose private constructor leaves signOut as the only way to start it. signOut
 * wraps the caller's callback, so null is allowed. The request sends delete_token as "true" and
 * overrides the method code to 1, the same code UnbindRequest returns.
 */
package com.qualeno.account.main.request;

import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 退出登录
 */
public class SignOutRequest extends ParamRequest {
    private SignOutRequest(RequestCallback callback) {
        super(callback);
    }

    public static void signOut(RequestCallback callback) {
        // The wrapper forwards each outcome only when a callback was given.
        new SignOutRequest(new RequestCallback() {
            @Override
            public void onSuccess(Object data, boolean isCache) {
                if (callback != null) callback.onSuccess(data, isCache);
            }

            @Override
            public void onFailure(int error, String msg) {
                if (callback != null) callback.onFailure(error, msg);
            }
        }).start();
    }

    @Override
    public Map<String, String> getRequestParams() {
        HashMap<String, String> map = new HashMap<>();
        // String.valueOf(true) yields "true".
        map.put("delete_token", String.valueOf(true));
        return map;
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/user/signout";
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
