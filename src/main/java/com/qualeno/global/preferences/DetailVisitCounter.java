package com.qualeno.global.preferences;

import com.qualeno.helper.utils.PreferenceUtils;

/**
 * Counts article detail visits towards asking for an app rating: once RATING_AFTER visits are
 * counted the rating dialog is due and counting stops; its answer sets the count back
 * (setStartCount), which starts the counting again.
 */
public class DetailVisitCounter {

    private static final String KEY = "detail_visit_count";
    static final int RATING_AFTER = 10;

    public static int getVisitCount() {
        return PreferenceUtils.getInt(KEY, 0);
    }

    public static void setVisitCount(int count) {
        PreferenceUtils.putInt(KEY, count);
    }

    public static boolean isCountDisabled() {
        return getVisitCount() >= RATING_AFTER;
    }

    public static boolean shouldShowRating() {
        return isCountDisabled();
    }

    public static void setStartCount(int count) {
        setVisitCount(count);
    }

    public static int getCount() {
        return getVisitCount();
    }

    public static void setCount(int count) {
        setVisitCount(count);
    }

    public static boolean isCounted() {
        return isCountDisabled();
    }

    public static boolean isStopped() {
        return isCountDisabled();
    }
}
