package com.iflytek.sunflower;

import android.content.Context;

/** Stand-in for iFlytek's usage statistics: nothing is reported anywhere. */
public class FlowerCollector {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
