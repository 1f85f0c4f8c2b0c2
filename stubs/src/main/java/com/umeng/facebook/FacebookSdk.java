package com.umeng.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK bundled with Umeng share: keeps the app id it is given. */
public class FacebookSdk {
    private static String applicationId;
    private static boolean initialized;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void sdkInitialize(Context context) {
        initialized = true;
    }
}
