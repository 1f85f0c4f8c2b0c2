package com.qualeno.baseorder.auth;

import android.app.Activity;

/** Authorizes an outside account (e.g. Alipay, for withdrawals) with the server's auth info. */
public interface AuthBridge {
    void authenticate(Activity activity, String orderInfo, AuthCallback callback);
}
