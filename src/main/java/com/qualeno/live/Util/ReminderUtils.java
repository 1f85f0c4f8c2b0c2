package com.qualeno.live.Util;

/**
 * CalendarReminderUtils' reminder check under the name the older indicator header calls.
 */
public class ReminderUtils {

    public static boolean isReminded(String id) {
        return CalendarReminderUtils.isReminderAdded(id);
    }
}
