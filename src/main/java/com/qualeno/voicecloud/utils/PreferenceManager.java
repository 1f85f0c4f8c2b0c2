/*
 * Wraps one SharedPreferences file, named after the app package, behind a lazily created
 * singleton. The holder class builds the instance on the first getInstance call. The constructor
 * needs VoiceContext.getInstance().getAppContext() to return a usable context at that moment.
 */
package com.qualeno.voicecloud.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualeno.voicecloud.VoiceContext;

/**
 * SharedPreference set|get 工具类
 *
 */

public class PreferenceManager {

	private String packName = "";
	private Context mContext = null;
	private static SharedPreferences settings;

	private static class PreferenceInstance{
		private static final PreferenceManager instance = new PreferenceManager();
	}

	public static PreferenceManager getInstance() {
		return PreferenceInstance.instance;
	}

	public PreferenceManager() {
		mContext = VoiceContext.getInstance().getAppContext();
		packName = mContext.getPackageName();
		// Mode 0 is MODE_PRIVATE; the static field is assigned only here, so every accessor relies
		// on this constructor having run.
		settings = mContext.getSharedPreferences(packName, 0);
	}

	public void setBoolean(String name, boolean key) {
		// apply updates memory at once and writes to disk in the background.
		settings.edit().putBoolean(name, key).apply();
	}

	public boolean getBoolean(String name) {
		return settings.getBoolean(name, false);
	}

	public void setString(String key, String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.apply();
	}

	public String getString(String key, String defaultValue) {
		return settings.getString(key, defaultValue);
	}

	public long getLong(String key, long defaultValue) {
		return settings.getLong(key, defaultValue);
	}

	public void setLong(String key, long value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(key, value);
		editor.apply();
	}

	public long getInt(String key, int defaultValue) {
		return settings.getInt(key, defaultValue);
	}

	public void setInt(String key, int value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	public void clear() {
		// commit, unlike the setters' apply, writes synchronously and blocks until the file is
		// saved.
		settings.edit().clear().commit();
	}

}
