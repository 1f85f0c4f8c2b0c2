package com.mobile.auth.gatewayauth;

/** Stand-in for the carrier one-tap sign-in SDK: the token result, as JSON. */
public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
