/*
 * Network check used by MAHttpHelper before each request; when it returns false, the handler hears
 * onNetworkNotAvailiable and no request is sent.
 */
package com.qualeno.magina.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The older version's request helpers' checks.
 */
public class MAUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Returns false when there is no connectivity service or no active network.
        return info != null && info.isConnected();
    }
}
