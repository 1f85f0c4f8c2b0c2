/*
 * Records in preferences the day a close happened and reports whether no close has been recorded
 * for the current day. Both methods format the current time, in seconds, as a yyyy-MM-dd string
 * and use the same key.
 */
package com.qualeno.newsmain.Sub.helper;

import android.text.TextUtils;

import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;

public class MorningCloseHelper {
    private static final String closeTagKey = "morning_today_close_tag";

    public static void markTodayClosed() {
        String today = TimeFormatter.format(System.currentTimeMillis() / 1000L, "yyyy-MM-dd");
        PreferenceUtils.putString("morning_today_close_tag", today);
    }

    public static boolean isTodayNotClosed() {
        String today = TimeFormatter.format(System.currentTimeMillis() / 1000L, "yyyy-MM-dd");
        String closedDay = PreferenceUtils.getString("morning_today_close_tag");
        return !TextUtils.equals(today, closedDay);
    }
}
