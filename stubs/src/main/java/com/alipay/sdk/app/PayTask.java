package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's payment. There is no Alipay here: a payment answers "not paid"
 * (resultStatus 6001, cancelled by the user) unless a test has set the next answer with
 * {@link #setNextResult}.
 */
public class PayTask {
    private static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    /** For tests: the answer of the next payment, e.g. resultStatus "9000" for paid. */
    public static synchronized void setNextResult(String resultStatus, String memo) {
        nextResult = result(resultStatus, memo);
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            Map<String, String> answer = nextResult != null ? nextResult : result("6001", "用户中途取消");
            nextResult = null;
            return answer;
        }
    }

    static Map<String, String> result(String resultStatus, String memo) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", resultStatus);
        map.put("memo", memo);
        map.put("result", "");
        return map;
    }
}
