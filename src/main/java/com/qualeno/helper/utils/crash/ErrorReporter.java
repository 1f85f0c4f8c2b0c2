package com.qualeno.helper.utils.crash;

import android.content.Context;
import android.util.Log;

import com.qualeno.helper.utils.UtilsContextManager;
import com.umeng.analytics.MobclickAgent;

/**
 * Reports errors the app caught (and so did not crash on) to the analytics SDK, and logs them.
 */
public class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    public static void report(Throwable error) {
        report(UtilsContextManager.getInstance().getContext(), error);
    }

    public static void report(Context context, Throwable error) {
        if (error == null) {
            return;
        }
        Log.e(TAG, "reported", error);
        if (context != null) {
            MobclickAgent.reportError(context, error);
        }
    }
}
