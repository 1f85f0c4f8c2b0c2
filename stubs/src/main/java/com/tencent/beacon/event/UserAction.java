package com.tencent.beacon.event;

import android.content.Context;

/**
 * Stand-in for Tencent's beacon analytics SDK. There is no analytics service here: the app key is
 * kept and nothing is recorded or sent.
 */
public class UserAction {
    private static String appKey;

    public static void setAppkey(String key) {
        appKey = key;
    }

    public static void initUserAction(Context context) {
    }
}
