/*
 * Writes to the Android log under one tag, filtered by level: info only while the level is Info,
 * error at any level other than None.
 */
package com.qualeno.taotie;

import android.util.Log;

import com.qualeno.taotie.log.LogLevel;

/**
 * Taotie's log, filtered by Taotie.setLogLevel.
 */
public class Logger {

    private static final String TAG = "Taotie";

    static LogLevel level = LogLevel.Info;

    public static void info(String message) {
        if (level == LogLevel.Info) {
            Log.i(TAG, message);
        }
    }

    public static void error(String message) {
        if (level != LogLevel.None) {
            Log.e(TAG, message);
        }
    }
}
