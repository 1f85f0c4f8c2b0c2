package com.qualeno.baseorder.auth;

import com.qualeno.defaultpaybridge.auth.AliPayAuthBridgeFactory;

/**
 * Process-wide holder of the authorization bridge factory. It starts with the Alipay one and can
 * be swapped through setFactory.
 */
public class AuthManager {

    private static AuthManager instance;
    private AuthBridgeFactory factory = new AliPayAuthBridgeFactory();

    public static synchronized AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    public void setFactory(AuthBridgeFactory factory) {
        this.factory = factory;
    }

    public AuthBridgeFactory getFactory() {
        return factory;
    }
}
