package com.qualeno.order.view;

public interface PayView {
    /**
     * Auth type for Alipay authorization; both callbacks get the auth code.
     */
    String AUTH_TYPE = "auth_alipay";

    void onAuthSuccess(String authCode, String userName);

    void onAuthFailure(String authCode, String authInfo);

    /** Binding the authorized account went through; the screens take it where onAuthFailure is. */
    default void onBindSuccess(String authType, String info) {
        onAuthFailure(authType, info);
    }
}
