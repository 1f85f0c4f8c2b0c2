/*
 * Forwards each call unchanged to CalendarReminderUtils and returns its result.
 */
package com.qualeno.live.Util;

import android.app.Activity;

import com.qualeno.baseui.customView.IconView;

/**
 * CalendarReminderUtils under the names the older calendar rows call.
 */
public class ReminderUtil {

    public static boolean isReminderAdded(String id) {
        return CalendarReminderUtils.isReminderAdded(id);
    }

    /**
     * Calls requestCalendarPermission rather than a separate check, and passes its boolean back as
     * is.
     */
    public static boolean checkCalendarPermission(Activity activity) {
        return CalendarReminderUtils.requestCalendarPermission(activity);
    }

    public static void addReminder(CalendarCPEntity entity, IconView button) {
        CalendarReminderUtils.addReminder(entity, button);
    }
}
