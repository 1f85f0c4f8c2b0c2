/*
 * Keeps three lists of strings in Taotie's preferences, each stored as the text of one JSON array
 * under its own key. Every write reads the whole array, adds to it and writes it all back. The
 * public methods are therefore synchronized on the class, so that two writers cannot lose each
 * other's entries.
 */
package com.qualeno.taotie.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Events that could not be sent, unreadable event JSON and the launch timestamps, kept in Taotie's
 * preferences as JSON arrays until they can be sent.
 */
public class DataCache {

    private static final String KEY_EVENTS = "key_cached_events";
    private static final String KEY_INVALID = "key_invalid_events";
    private static final String KEY_TIMESTAMPS = "key_timestamps";

    public static synchronized void storeJson(String json) {
        append(KEY_EVENTS, json);
    }

    public static synchronized void storeInvalidJson(String json) {
        append(KEY_INVALID, json);
    }

    public static synchronized List<String> loadTimestamps() {
        return load(KEY_TIMESTAMPS);
    }

    /**
     * Each timestamp as the JSON of one record, {"timestamp": t}.
     */
    public static List<String> toStringList(List<Long> timestamps) {
        List<String> list = new ArrayList<>();
        for (Long timestamp : timestamps) {
            try {
                // For example, 1700 becomes {"timestamp":1700}. An entry whose put throws is left
                // out, so the result can be shorter than the input.
                list.add(new JSONObject().put("timestamp", timestamp).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static synchronized void saveTimestamps(List<Long> timestamps) {
        // Each record is appended on its own, so it is added to any timestamps already stored
        // rather than replacing them; only clearTimestamps empties the list.
        for (String record : toStringList(timestamps)) {
            append(KEY_TIMESTAMPS, record);
        }
    }

    public static synchronized void clearTimestamps() {
        PrefsHelper.putString2(KEY_TIMESTAMPS, "[]");
    }

    private static void append(String key, String value) {
        JSONArray array = array(key);
        array.put(value);
        PrefsHelper.putString2(key, array.toString());
    }

    private static List<String> load(String key) {
        JSONArray array = array(key);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    private static JSONArray array(String key) {
        try {
            // A missing key reads as an empty array. Stored text that fails to parse also gives an
            // empty array, and the next append then writes over that text.
            return new JSONArray(PrefsHelper.getString2(key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
