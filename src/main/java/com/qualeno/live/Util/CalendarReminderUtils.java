/*
 * Writes reminders for CalendarCPEntity items into the system calendar through its content
 * provider. addReminder first checks the entity's time and a per-id preference flag. It then
 * inserts an event row and an alert reminder tied to the new event id, updates the tapped icon,
 * shows a ReminderSetFragment, and finally sets the flag that isReminderAdded reads.
 * requestCalendarPermission starts the system permission request when either calendar permission
 * is missing.
 */
package com.qualeno.live.Util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.ReminderSetFragment;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.live.R;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarReminderUtils {

    public static String CALENDAR_EVENT_URL = "content://com.android.calendar/events";

    public static String CALENDAR_KEY = "calendar";


    /**
     * Selection for matching an event row by title, calendar id, start, end and alarm flag; its
     * five ? arguments must be supplied in that order.
     */
    public static final String EVENT_MATCH_SELECTION = CalendarContract.Events.TITLE + "=? and " + CalendarContract
            .Events.CALENDAR_ID + "=? and "
            + CalendarContract.Events.DTSTART + "=? and " + CalendarContract.Events
            .DTEND + "=? and " + CalendarContract
            .Events.HAS_ALARM + "=?";


    public static void addReminder(CalendarCPEntity eventEntity, IconView button) {
        if (shouldSkipReminder(eventEntity)) {
            return;
        }
        try {
            Context mContext = button.getContext();
            ContentResolver mContentResolver = mContext.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.TITLE, eventEntity.getTitle());
            values.put(CalendarContract.Events.CALENDAR_ID, eventEntity.getCalendarId());
            values.put(CalendarContract.Events.DESCRIPTION, eventEntity.getContent());
            Calendar mCalendar = Calendar.getInstance();
            // Entity time is in seconds, and the end is the start plus five minutes. For example,
            // a start of 1000 s gives DTSTART 1,000,000 ms and DTEND 1,300,000 ms.
            mCalendar.setTimeInMillis(eventEntity.getTime() * 1000L);
            mCalendar.add(Calendar.MINUTE, 5);// 结束时间为开始后5分钟
            long end = mCalendar.getTime().getTime();

            values.put(CalendarContract.Events.DTSTART, eventEntity.getTime() * 1000L);
            values.put(CalendarContract.Events.DTEND, end);
            values.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            //创建事件  
            Uri uri = mContentResolver.insert(Uri.parse(CALENDAR_EVENT_URL), values);
            // The provider returns the new row's Uri, whose last segment is the event id the
            // reminder row must reference. A null Uri or a non-numeric segment ends up in the
            // generic catch.
            long event_id = Long.parseLong(uri.getLastPathSegment());
            //添加闹钟提醒
            ContentValues reminders = new ContentValues();
            // Zero minutes makes the alert fire at the event's start time.
            reminders.put(CalendarContract.Reminders.MINUTES, 0);
            reminders.put(CalendarContract.Reminders.EVENT_ID, event_id);
            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            mContentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminders);

            button.setText(R.string.icon_add_reminder_solid);
            button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.day_mode_text_color_1482f0));

            ReminderSetFragment fragment = new ReminderSetFragment(mContext);
            fragment.show();

            // The flag is written last, so any exception before this point leaves the entity open
            // to another attempt.
            PreferenceUtils.putBoolean(CALENDAR_KEY, String.valueOf(eventEntity.getId()), true);
        } catch (SecurityException ex) {
            ToastUtils.show(ResourceUtils.getString(R.string.live_open_calendar_permissions));
        } catch (Exception ex) {
            ToastUtils.show(ResourceUtils.getString(R.string.live_add_permissions_fail));
        }
    }


    private static boolean shouldSkipReminder(CalendarCPEntity eventEntity) {
        if (eventEntity.getTime() <= 0) {
            ToastUtils.show(ResourceUtils.getString(R.string.live_unable_to_set_calendar_reminding));
            return true;
        }

        // The key is the entity id as a string, the same key that isReminderAdded expects.
        if (PreferenceUtils.getBoolean(CALENDAR_KEY, String.valueOf(eventEntity.getId()), false)) {
            ToastUtils.show(ResourceUtils.getString(R.string.live_added_reminder_can_cancel_in_local));
            return true;
        }
        return false;
    }


    public static boolean requestCalendarPermission(Activity activity) {
        // checkSelfPermission returns 0 when the permission is granted, so any other value means
        // it is missing.
        boolean readMissing = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_CALENDAR) != 0;
        boolean writeMissing = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_CALENDAR) != 0;

        if (readMissing || writeMissing) {

            // Both permissions are requested together under code 1000, and the answer arrives
            // later in the activity's permission result callback. Returning false here only means
            // the request was started.
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR}, 1000);
            return false;
        }
        return true;
    }


    public static boolean isReminderAdded(String s) {
        return PreferenceUtils.getBoolean(CALENDAR_KEY, s, false);
    }

}
