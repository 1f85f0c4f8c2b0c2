/*
 * Reads and writes typed values in private SharedPreferences files, each call fetching its file
 * through the context from UtilsContextManager. The short overloads funnel into the three-argument
 * forms, filling in the "config" file and a default of false, 0, 0L or "". The generic get and put
 * pick the typed accessor by the runtime class of the value. Writes use apply, so they reach
 * memory at once and disk later.
 */
package com.qualeno.helper.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings in SharedPreferences. Calls without a file name use the "config" file, the
 * same file the app's switches (night mode, no-image mode, rise colour) are kept in.
 */
public class PreferenceUtils {

    public static final String DEFAULT_FILE = "config";

    /**
     * Needs UtilsContextManager to hold a context before any read or write; every public method
     * goes through here.
     */
    private static SharedPreferences prefs(String file) {
        return UtilsContextManager.getInstance().getContext()
                .getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    // ---- reads

    public static boolean getBoolean(String key) {
        return getBoolean(DEFAULT_FILE, key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean(DEFAULT_FILE, key, defValue);
    }

    public static boolean getBoolean(String file, String key, boolean defValue) {
        // Reading a key stored as another type throws ClassCastException from SharedPreferences
        // rather than returning defValue.
        return prefs(file).getBoolean(key, defValue);
    }

    public static boolean getSpBoolean(String file, String key, boolean defValue) {
        return getBoolean(file, key, defValue);
    }

    public static int getInt(String key) {
        return getInt(DEFAULT_FILE, key, 0);
    }

    public static int getInt(String key, int defValue) {
        return getInt(DEFAULT_FILE, key, defValue);
    }

    public static int getInt(String file, String key, int defValue) {
        return prefs(file).getInt(key, defValue);
    }

    public static int getIntInFile(String file, String key, int defValue) {
        return getInt(file, key, defValue);
    }

    public static long getLong(String key) {
        return getLong(DEFAULT_FILE, key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return getLong(DEFAULT_FILE, key, defValue);
    }

    public static long getLong(String file, String key, long defValue) {
        return prefs(file).getLong(key, defValue);
    }

    public static String getString(String key) {
        // Absent keys read as "" here, so callers cannot tell an empty stored string from a
        // missing one.
        return getString(DEFAULT_FILE, key, "");
    }

    public static String getString(String key, String defValue) {
        return getString(DEFAULT_FILE, key, defValue);
    }

    public static String getString(String file, String key, String defValue) {
        return prefs(file).getString(key, defValue);
    }

    public static String getCachedString(String key) {
        return getString(key);
    }

    /**
     * The string stored under {@code key}, "" when there is none.
     */
    public static String get(String key) {
        return getString(key);
    }

    /**
     * The value stored under {@code key}, read as the type of {@code defValue} (Boolean, Integer,
     * Long, Float or String); {@code defValue} when the key is absent.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        SharedPreferences prefs = prefs(DEFAULT_FILE);
        // Returning early hands back defValue itself; the string branch below would otherwise turn
        // a default of another type, such as a Double, into its string.
        if (!prefs.contains(key)) {
            return defValue;
        }
        Object value;
        // The accessor follows defValue, not what is stored: get("n", 0) on a key stored as a Long
        // throws ClassCastException inside getInt.
        if (defValue instanceof Boolean) {
            value = prefs.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = prefs.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = prefs.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = prefs.getFloat(key, (Float) defValue);
        } else {
            // Other default types, and a null default, read the key as a string; a non-string
            // default is passed in its string form.
            value = prefs.getString(key, defValue == null ? null : String.valueOf(defValue));
        }
        return (T) value;
    }

    // ---- writes

    public static void putBoolean(String key, boolean value) {
        putBoolean(DEFAULT_FILE, key, value);
    }

    public static void putBoolean(String file, String key, boolean value) {
        // Each put opens its own editor and applies at once, so two puts are two separate writes.
        prefs(file).edit().putBoolean(key, value).apply();
    }

    public static void putSpBoolean(String file, String key, boolean value) {
        putBoolean(file, key, value);
    }

    public static void putInt(String key, int value) {
        putInt(DEFAULT_FILE, key, value);
    }

    public static void putInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    public static void setInt(String file, String key, int value) {
        putInt(file, key, value);
    }

    public static void putIntInFile(String file, String key, int value) {
        putInt(file, key, value);
    }

    public static void putLong(String key, long value) {
        putLong(DEFAULT_FILE, key, value);
    }

    public static void putLong(String file, String key, long value) {
        prefs(file).edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        putString(DEFAULT_FILE, key, value);
    }

    public static void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    /**
     * Stores {@code value} under {@code key} with the type it has: Boolean, Integer, Long and
     * Float as such, anything else as its string (null removes the key).
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs(DEFAULT_FILE).edit();
        if (value == null) {
            // Removing the key makes a later get(key, def) return def through the contains check.
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Types such as Double or Character are stored as their string, so reading them back
            // needs a String default.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values before returning, so a read right after sees the new
        // value while the disk write happens later.
        editor.apply();
    }

    public static void putValue(String key, Object value) {
        put(key, value);
    }

    public static void save(String key, Object value) {
        put(key, value);
    }

    // ---- the night-mode switch, kept in "config" under "isNight"

    public static boolean isNightMode() {
        // A missing key means day mode.
        return getBoolean(DEFAULT_FILE, "isNight", false);
    }

    public static boolean getIsNightMode() {
        return isNightMode();
    }
}
