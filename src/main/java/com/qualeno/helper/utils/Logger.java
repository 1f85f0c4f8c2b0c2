/*
 * Sends error and debug lines to the Android log under TAG; error and log forward to e and debug.
 */
package com.qualeno.helper.utils;

import android.util.Log;

/**
 * The app's log lines, all under one tag.
 */
public class Logger {

    public static final String TAG = "wscn";

    public static void e(String message) {
        // A null message is logged as the text "null".
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        e(message);
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        debug(message);
    }
}
