package com.qualeno.hs_helper.utils;

import android.util.Log;

/**
 * Debug log of the quote client, under one tag.
 */
public class HSLog {

    private static final String TAG = "HSHelper";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
