package com.qualeno.helper.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

/**
 * Reads the app's resources through the application context.
 */
public class ResourceUtils {

    private static Context context() {
        return UtilsContextManager.getInstance().getContext();
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    /**
     * The string with its format arguments filled in.
     */
    public static String getString(int resId, Object... args) {
        return context().getString(resId, args);
    }

    public static String getResString(int resId) {
        return getString(resId);
    }

    public static String getResStringFromId(int resId) {
        return getString(resId);
    }

    public static String formatString(int resId, Object... args) {
        return context().getString(resId, args);
    }

    public static String getFormatString(int resId, Object... args) {
        return formatString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return formatString(resId, args);
    }

    public static String[] getStringArray(int resId) {
        return context().getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public static int getResColor(int resId) {
        return getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context(), resId);
    }

    public static int getInteger(int resId) {
        return context().getResources().getInteger(resId);
    }

    public static boolean getBoolean(int resId) {
        return context().getResources().getBoolean(resId);
    }

    /**
     * The id of the view named {@code name} in the app's package, 0 when there is none.
     */
    public static int getIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** The application element's meta-data, read once: it cannot change while the app runs. */
    private static Bundle metaData;

    /**
     * A {@code <meta-data>} value of the application element, "" when it is absent.
     */
    public static String getMetaData(String key) {
        try {
            if (metaData == null) {
                Context context = context();
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                metaData = info.metaData == null ? new Bundle() : info.metaData;
            }
            Object value = metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
