/*
 * Static wrapper over one private SharedPreferences file, looked up by prefsName on each call
 * through AppContext's context, plus the key names used for session and device values. Writes use
 * apply, so memory is updated at once and the disk write happens asynchronously without reporting
 * failure.
 */
package com.qualeno.taotie.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualeno.taotie.AppContext;

public class PrefsHelper {
	/**
	 * Not final: reassigning it points every later read and write at another preferences file.
	 */
	public static String prefsName = "taotie_shared_preference";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	private static SharedPreferences getDefaultPrefs() {
		return getPrefs(AppContext.getContext());
	}

	public static void putInt2(String key, int val) {
		getDefaultPrefs().edit().putInt(key, val).apply();
	}

	public static int getInt2(String key, int defaultVal) {
		return getDefaultPrefs().getInt(key, defaultVal);
	}

	public static void putString2(String key, String val) {
		getDefaultPrefs().edit().putString(key, val).apply();
	}

	public static String getString2(String key, String defaultVal) {
		return getDefaultPrefs().getString(key, defaultVal);
	}

	public static void putLong2(String key, long val) {
		getDefaultPrefs().edit().putLong(key, val).apply();
	}

	public static long getLong2(String key, long defaultVal) {
		return getDefaultPrefs().getLong(key, defaultVal);
	}

	public static String keySessionTime = "key_session_time";

	public static String keySessionLastTime = "key_session_last_time";

	public static String keySessionRandom = "key_session_random";

	public static String keyDeviceId = "key_device_id";
}
