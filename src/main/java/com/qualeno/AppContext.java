package com.qualeno;

import android.content.Context;

import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.news.R;

/**
 * The older version's app-wide context: the application's Context, toasts, and the read-marks of list items
 * (one preferences file per list).
 */
public class AppContext {

    public static Context getInstance() {
        return UtilsContextManager.getInstance().getContext();
    }

    public static void showToast(String message) {
        ToastUtils.show(message);
    }

    /** The toast for a failed v2 request whose body names no message: the status code with a generic failure. */
    public static void showApiFailureToast(int statusCode) {
        ToastUtils.show(getInstance().getString(R.string.oldapp_api_failure, statusCode));
    }

    public static boolean isOnReadedPostList(String prefFileName, String key) {
        return getInstance().getSharedPreferences(prefFileName, Context.MODE_PRIVATE).contains(key);
    }

    public static void putReadedPostList(String prefFileName, String key, String value) {
        getInstance().getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
