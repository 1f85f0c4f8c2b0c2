package com.qualeno.order.view;

public interface PayView {
    /**
     * Auth type for Alipay authorization; both callbacks get the auth code.
     */
    String AUTH_TYPE = "auth_alipay";

    void onAuthSuccess(String authCode, String userName);

    void onAuthFailure(String authCode, String authInfo);
}
