/*
 * Keeps per-list read marks in preferences. record writes the id's text as a key with the value
 * true into the preferences file named by list, and isRecorded reads that key back, defaulting to
 * false. All the add, save and contains-style methods only forward to these two, so every spelling
 * reads and writes the same keys. trackPage, with its aliases track and startPage, is separate and
 * only sends a Taotie event.
 */
package com.qualeno.global.preferences;

import android.text.TextUtils;

import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.taotie.Taotie;

/**
 * What the user has read: each list ("readed_news_list.pref", "readed_special_list.pref", ...) is
 * a preferences file of the ids or urls opened (any id is kept as its text). Also marks the start of a detail page's visit.
 */
public class PageTracker {

    /**
     * Ids are keyed by toString, so the Integer 42 and the String "42" share one key; a null id or
     * empty text writes nothing, and recording the same id twice just writes true again.
     */
    public static void record(String list, Object id) {
        if (id != null && !TextUtils.isEmpty(id.toString())) {
            PreferenceUtils.putBoolean(list, id.toString(), true);
        }
    }

    /**
     * A null id or empty text returns false before preferences are read.
     */
    public static boolean isRecorded(String list, Object id) {
        return id != null && !TextUtils.isEmpty(id.toString()) && PreferenceUtils.getBoolean(list, id.toString(), false);
    }

    /**
     * Reports that the detail page saved under prefName starts showing.
     */
    public static void trackPage(String prefName) {
        // Sends no fields; prefName becomes the event's id.
        Taotie.track("PageStart", prefName, null);
    }

    public static void track(String prefName) {
        trackPage(prefName);
    }

    public static void startPage(String prefName) {
        trackPage(prefName);
    }

    /**
     * Every method from here to saveString only forwards to record.
     */
    public static void add(String list, Object id) {
        record(list, id);
    }

    public static void addValue(String list, Object id) {
        record(list, id);
    }

    public static void addId(String list, Object id) {
        record(list, id);
    }

    public static void addKey(String list, Object id) {
        record(list, id);
    }

    public static void addToList(String list, Object id) {
        record(list, id);
    }

    public static void appendToList(String list, Object id) {
        record(list, id);
    }

    public static void appendValue(String list, Object id) {
        record(list, id);
    }

    public static void markRead(String list, Object id) {
        record(list, id);
    }

    public static void put(String list, Object id) {
        record(list, id);
    }

    public static void save(String list, Object id) {
        record(list, id);
    }

    public static void saveId(String list, Object id) {
        record(list, id);
    }

    public static void saveReadId(String list, Object id) {
        record(list, id);
    }

    public static void saveString(String list, Object id) {
        record(list, id);
    }

    /**
     * Every method from here to the end only forwards to isRecorded.
     */
    public static boolean contains(String list, Object id) {
        return isRecorded(list, id);
    }

    public static boolean containsKey(String list, Object id) {
        return isRecorded(list, id);
    }

    public static boolean getBoolean(String list, Object id) {
        return isRecorded(list, id);
    }

    public static boolean isInList(String list, Object id) {
        return isRecorded(list, id);
    }

    public static boolean isItemRead(String list, Object id) {
        return isRecorded(list, id);
    }

    public static boolean isRead(String list, Object id) {
        return isRecorded(list, id);
    }

    public static boolean isReaded(String list, Object id) {
        return isRecorded(list, id);
    }

    public static boolean isStored(String list, Object id) {
        return isRecorded(list, id);
    }
}
