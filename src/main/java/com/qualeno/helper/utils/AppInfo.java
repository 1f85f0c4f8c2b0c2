/*
 * Reads the app's package data through the context UtilsContextManager holds, the manifest
 * meta-data through ResourceUtils, and device values from Build, Settings and TelephonyManager.
 * Lookup failures come back as "" or 0 rather than exceptions. getDeviceId is the only stateful
 * method: it keeps its id in PreferenceUtils and reuses it on every later call.
 */
package com.qualeno.helper.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The app's package, version and distribution channel, and the device it runs on.
 */
public class AppInfo {

    /**
     * Preference key of the stored id; renaming it makes existing installations get a new id.
     */
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * Fetched on each call; nothing here caches the context.
     */
    private static Context context() {
        return UtilsContextManager.getInstance().getContext();
    }

    private static PackageInfo packageInfo() {
        try {
            // Flags 0 ask for the basic package data only; NameNotFoundException becomes null,
            // which the callers turn into "" or 0.
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getAppName() {
        // loadLabel returns a CharSequence, hence the String.valueOf.
        return String.valueOf(context().getApplicationInfo().loadLabel(context().getPackageManager()));
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String versionName() {
        return getVersionName();
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * "versionName (versionCode)", as the about screen shows it.
     */
    public static String getBuildInfo() {
        // A version name of 2.3.1 with code 231 gives "2.3.1 (231)"; without package data it is "
        // (0)".
        return getVersionName() + " (" + getVersionCode() + ")";
    }

    /**
     * The distribution channel from the manifest's UMENG_CHANNEL meta-data, "official" without it.
     */
    public static String getChannel() {
        String channel = ResourceUtils.getMetaData("UMENG_CHANNEL");
        return TextUtils.isEmpty(channel) ? "official" : channel;
    }

    public static String channel() {
        return getChannel();
    }

    public static String getAppKey() {
        return ResourceUtils.getMetaData("UMENG_APPKEY");
    }

    /**
     * The app id the API knows this app by: the APP_ID meta-data, else the package name.
     */
    public static String getAppId() {
        String appId = ResourceUtils.getMetaData("APP_ID");
        // An empty or absent APP_ID falls back to the package name, so the result is never empty.
        return TextUtils.isEmpty(appId) ? getPackageName() : appId;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings may return null; "" keeps callers free of null checks.
        return id == null ? "" : id;
    }

    /**
     * The IMEI where the phone permission is granted, else "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        try {
            TelephonyManager manager = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * An id made once for this installation and kept in preferences.
     */
    public static synchronized String getDeviceId() {
        String id = PreferenceUtils.getString(KEY_DEVICE_ID);
        // An empty stored value counts as missing, so a new UUID is generated and saved.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PreferenceUtils.putString(KEY_DEVICE_ID, id);
        }
        return id;
    }

    public static String getSerialNumber() {
        return getDeviceId();
    }

    /**
     * Matches only activities that take the DEFAULT category; activity must be non-null.
     */
    public static boolean isIntentAvailable(Intent intent, Activity activity) {
        return !activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
