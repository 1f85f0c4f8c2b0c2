package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the Alipay SDK's authorisation. There is no Alipay here: it answers "not
 * authorised" (resultStatus 6001, cancelled by the user) unless a test has set the next answer
 * with {@link #setNextResult}.
 */
public class AuthTask {
    private static Map<String, String> nextResult;

    public AuthTask(Activity activity) {
    }

    /** For tests: the answer of the next authorisation, e.g. "9000" with a result holding "auth_code=...&". */
    public static synchronized void setNextResult(String resultStatus, String memo, String result) {
        nextResult = PayTask.result(resultStatus, memo);
        nextResult.put("result", result);
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        synchronized (AuthTask.class) {
            Map<String, String> answer = nextResult != null ? nextResult : PayTask.result("6001", "用户中途取消");
            nextResult = null;
            return answer;
        }
    }
}
