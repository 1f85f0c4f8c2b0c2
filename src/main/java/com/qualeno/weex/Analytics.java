package com.qualeno.weex;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The fund screens' events, counted through the app's analytics (umeng), on the context WeexContext holds.
 */
public class Analytics {
    private static Context context;

    public static void init() {
        context = WeexContext.getInstance().getAppContext();
    }

    public static void logEvent(String event) {
        onEvent(event);
    }

    public static void logEvent(String event, String label) {
        trackEvent(event, label);
    }

    public static void onEvent(String event) {
        if (context != null) {
            MobclickAgent.onEvent(context, event);
        }
    }

    /** An event with the fund code (or other label) it concerns. */
    public static void trackEvent(String event, String label) {
        if (context != null) {
            MobclickAgent.onEvent(context, event, label);
        }
    }
}
