package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the Alipay SDK's authorisation. There is no Alipay here: it answers "not
 * authorised" (resultStatus 6001, cancelled by the user).
 */
public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        return PayTask.result("6001", "用户中途取消");
    }
}
