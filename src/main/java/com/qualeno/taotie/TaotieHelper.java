package com.qualeno.taotie;

import android.text.TextUtils;

import com.qualeno.taotie.util.MiscUtils;
import com.qualeno.taotie.util.PrefsHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The device id and visit session Taotie tags requests and events with.
 */
public class TaotieHelper {

    /**
     * A random id made on first use and kept in Taotie's preferences.
     */
    public static synchronized String getDeviceId() {
        String id = PrefsHelper.getString2(PrefsHelper.keyDeviceId, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PrefsHelper.putString2(PrefsHelper.keyDeviceId, id);
        }
        return id;
    }

    /**
     * The current session: a new one starts when the last use is more than thirty minutes ago.
     */
    public static synchronized String getSession() {
        long now = System.currentTimeMillis();
        long last = PrefsHelper.getLong2(PrefsHelper.keySessionLastTime, 0);
        int random = PrefsHelper.getInt2(PrefsHelper.keySessionRandom, 0);
        if (random == 0 || MiscUtils.isMoreThanThirtyMinutesApart(last, now)) {
            random = MiscUtils.randomCode();
            PrefsHelper.putInt2(PrefsHelper.keySessionRandom, random);
            PrefsHelper.putLong2(PrefsHelper.keySessionTime, now);
        }
        PrefsHelper.putLong2(PrefsHelper.keySessionLastTime, now);
        return PrefsHelper.getLong2(PrefsHelper.keySessionTime, now) + "-" + random;
    }

    public static Map<String, String> getHeaderMap() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Taotie-Device-Id", getDeviceId());
        headers.put("X-Taotie-Session", getSession());
        return headers;
    }
}
