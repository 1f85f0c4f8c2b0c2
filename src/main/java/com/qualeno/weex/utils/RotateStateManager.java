package com.qualeno.weex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualeno.weex.WeexContext;

/**
 * The fund screens' stored state (preferences "weex"): the iFast session (access token, expire time in
 * epoch millis, login info), the news account token, saved choices, and which cards were flipped or shown.
 */
public class RotateStateManager {
    private static final RotateStateManager INSTANCE = new RotateStateManager();

    public static RotateStateManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return WeexContext.getInstance().getAppContext().getSharedPreferences("weex", Context.MODE_PRIVATE);
    }

    public String getAccessToken() {
        return prefs().getString("access_token", "");
    }

    public void setAccessToken(String accessToken) {
        prefs().edit().putString("access_token", accessToken).apply();
    }

    public long getExpireTime() {
        return prefs().getLong("expire_time", 0);
    }

    public void setExpireTime(long expireTime) {
        prefs().edit().putLong("expire_time", expireTime).apply();
    }

    public String getLoginInfo() {
        return prefs().getString("login_info", "");
    }

    public void setLoginInfo(String loginInfo) {
        prefs().edit().putString("login_info", loginInfo).apply();
    }

    public String getWscnToken() {
        return prefs().getString("wscn_token", "");
    }

    public String getValue(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void setValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Notes that the card of this item was shown in a post's popup. */
    public void record(String type, String id) {
        prefs().edit().putBoolean("shown_" + type + "_" + id, true).apply();
    }

    public boolean isRotated(String type, String id) {
        return prefs().getBoolean("rotated_" + type + "_" + id, false);
    }

    public void markRotated(String type, String id) {
        prefs().edit().putBoolean("rotated_" + type + "_" + id, true).apply();
    }

    /** A flipped item whose card was already shown shows its back image; else its back page's image. */
    public boolean useBackImageUrl(String type, String id) {
        return prefs().getBoolean("shown_" + type + "_" + id, false);
    }
}
