package com.umeng.update;

import android.content.Context;

/** Stand-in for Umeng's update checker: there is no update server, so no update is ever offered. */
public class UmengUpdateAgent {
    private static boolean checkConfig = true;

    public static void update(Context context) {
    }

    public static void setUpdateCheckConfig(boolean check) {
        checkConfig = check;
    }
}
