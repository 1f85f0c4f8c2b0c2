/*
 * Reads connection state from the system ConnectivityManager, treating a missing manager as no
 * network.
 */
package com.obvilin.network;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obvilin.annotation.type.NetworkType;

public class NetworkUtils {
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Checks every known network, not only the active one, so any network in CONNECTED state
        // counts.
        NetworkInfo[] allNetworkInfo = manager.getAllNetworkInfo();
        if (allNetworkInfo != null) {
            for (NetworkInfo networkInfo : allNetworkInfo) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取网络类型
     */
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NetworkType.NONE;
        }
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        if (activeNetworkInfo == null)
            return NetworkType.NONE;

        // Only mobile and Wi-Fi map to their own types; any other active type, such as Ethernet,
        // reports NONE, the same as having no active network.
        int nType = activeNetworkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.MOBILE;
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        return NetworkType.NONE;
    }

    public static void openWirelessSettings(Context context, int code) {
        Intent intent = new Intent("/");
        // Explicitly targets the system Settings wireless screen; the cast below requires context
        // to be an Activity, and the result arrives in its onActivityResult with the given code.
        ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
        intent.setComponent(cm);
        intent.setAction("android.intent.action.VIEW");
        ((Activity) context).startActivityForResult(intent, code);
    }
}
