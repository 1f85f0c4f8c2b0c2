package com.qualeno.baseorder.pay;

import android.app.Activity;

import com.qualeno.baseorder.auth.AuthBridge;
import com.qualeno.baseorder.auth.AuthCallback;
import com.qualeno.baseorder.auth.AuthManager;

/**
 * The payment side's entry for authorizing an outside account: the bridge of an authorization
 * type (AuthManager's factory) started with the server's auth info.
 */
public class OrderPaymentHelper {

    private static final OrderPaymentHelper instance = new OrderPaymentHelper();
    private final PayApi payApi = new PayApi();

    public static OrderPaymentHelper getInstance() {
        return instance;
    }

    public PayApi getPayApi() {
        return payApi;
    }

    public static class PayApi {
        public Authorization forType(String type) {
            return new Authorization(AuthManager.getInstance().getFactory().createAuthBridge(type));
        }
    }

    public static class Authorization {
        private final AuthBridge bridge;

        Authorization(AuthBridge bridge) {
            this.bridge = bridge;
        }

        public void startAuth(Activity activity, String authInfo, AuthCallback callback) {
            bridge.authenticate(activity, authInfo, callback);
        }
    }
}
