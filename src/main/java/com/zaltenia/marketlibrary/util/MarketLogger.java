/*
 * Logging wrapper for the library. Debug and info messages are printed only while the static
 * isDebug flag is true, and error messages are always printed.
 */
package com.zaltenia.marketlibrary.util;

import android.util.Log;

/**
 * 行情库的日志：调试版（isDebug）才输出 debug 与 info，错误总是输出
 */
public class MarketLogger {

    /**
     * Mutable at run time; it is read on every debug and info call.
     */
    public static boolean isDebug = false;
    public static final boolean DEBUG = false;

    private MarketLogger() {
    }

    public static void debug(String tag, String message) {
        if (isDebug) {
            // String.valueOf turns a null message into the text "null" before it is passed to Log.
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void info(String tag, String message) {
        if (isDebug) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    /**
     * Not gated by isDebug.
     */
    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
