package com.qualeno.baseorder.auth;

/**
 * Process-wide holder of the authorization bridge factory, set by the application.
 */
public class AuthManager {

    private static AuthManager instance;
    private AuthBridgeFactory factory;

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
