package com.debug.log;

import android.util.Log;

/** Stand-in for a debug logging helper: writes the object to the debug log. */
public class DebugLog {
    public static void log(Object message) {
        Log.d("DebugLog", String.valueOf(message));
    }
}
