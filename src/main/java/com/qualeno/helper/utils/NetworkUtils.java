/*
 * Reports the active connection's state from ConnectivityManager's NetworkInfo: whether it is
 * connected, whether it is Wi-Fi or mobile, and a coarse type name. Methods without a context read
 * the context held by UtilsContextManager, and isNoImageMode joins the Wi-Fi check with the stored
 * no-image switch.
 */
package com.qualeno.helper.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The state of the active network connection.
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both give null, which every caller here
        // reads as not connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    private static NetworkInfo activeNetwork() {
        return activeNetwork(UtilsContextManager.getInstance().getContext());
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isConnected(UtilsContextManager.getInstance().getContext());
    }

    public static boolean isNetworkConnected() {
        return isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static boolean isNoNetwork() {
        return !isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected() {
        return isWifi();
    }

    public static boolean isMobileNetwork() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * "NONE", "WIFI", "CELL_2G", "CELL_3G", "CELL_4G" or "UNKNOWN".
     */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork();
        // An active network that is not connected also counts as NONE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any type that is neither Wi-Fi nor mobile, such as Ethernet, is UNKNOWN.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "UNKNOWN";
        }
        // Subtypes not listed, including the 3G kinds and anything newer than LTE such as
        // NETWORK_TYPE_NR, fall to the default and are reported as CELL_3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "CELL_2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "CELL_4G";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "UNKNOWN";
            default:
                return "CELL_3G";
        }
    }

    /**
     * Images are held back when the user turned images off and the device is not on Wi-Fi.
     */
    public static boolean isNoImageMode() {
        // With the switch on, Wi-Fi lifts the restriction; on mobile or with no connection images
        // stay off.
        return PreferenceUtils.getBoolean("no_image") && !isWifi();
    }
}
