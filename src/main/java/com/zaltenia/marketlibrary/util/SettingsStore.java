/*
 * Process-wide key-value store for chart selections, app type and token, backed by one
 * SharedPreferences file named after the app package. The singleton is created lazily and takes
 * its Context from MarketContext, so MarketContext must hold a context before the first
 * getInstance call.
 */
package com.zaltenia.marketlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltenia.marketlibrary.MarketContext;

/**
 * 应用设置
 */

public class SettingsStore {

    public static final String KEY_A_CHART_INDEX = "a_chart_index";
    public static final String KEY_FOREX_CHART_INDEX = "forex_chart_index";
    public static final String KEY_CONG_MULTI_LINE_CHART_INDEX = "cong_multi_line_chart_index";
    public static final String KEY_HK_CHART_INDEX = "hk_chart_index";
    public static final String KEY_US_CHART_INDEX = "us_chart_index";
    public static final String KEY_A_FIELD_INDEX = "a_field_index";
    public static final String KEY_A_TYPE_INDEX = "a_type_index";
    public static final String KEY_A_LINE_TYPE_INDEX = "a_line_type_index";
    public static final String KEY_FOREX_LINE_TYPE_INDEX = "forex_line_type_index";
    public static final String KEY_FOREX_FIELD_INDEX = "forex_field_index";

    public static final String KEY_APP_TYPE = "app_type";
    public static final String KEY_TOKEN = "token";

    private static SharedPreferences preferences;

    public static SettingsStore getInstance() {
        return SettingsStore.SingletonHolder.INSTANCE;
    }

    private SettingsStore() {
        Context context = MarketContext.getInstance().getContext();
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences(context.getPackageName(), 0);
    }

    private static class SingletonHolder {
        /**
         * The holder class defers construction until the first getInstance call, and JVM class
         * initialization makes that creation thread-safe.
         */
        private static final SettingsStore INSTANCE = new SettingsStore();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        // apply writes to disk asynchronously, but getInt sees the new value at once.
        editor.apply();
    }

    public int getInt(String key, int defValue) {
        // Returns defValue when the key is absent, while a key stored as another type makes
        // SharedPreferences throw ClassCastException.
        return preferences.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

}
