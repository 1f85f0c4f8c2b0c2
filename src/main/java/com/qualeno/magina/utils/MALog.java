package com.qualeno.magina.utils;

import android.util.Log;

/**
 * The older version's request log: an info line tagged with the caller's class name.
 */
public class MALog {

    public static void i(Object caller, String message) {
        Log.i(caller.getClass().getSimpleName(), message);
    }
}
