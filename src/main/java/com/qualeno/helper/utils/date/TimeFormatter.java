package com.qualeno.helper.utils.date;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's timestamps for display. Timestamps are Unix seconds; a value of 10^11 or
 * more is taken to be milliseconds already. The relative form reads: 刚刚 (under a minute),
 * N分钟前 (under an hour), N小时前 (earlier the same day), MM-dd HH:mm (earlier this year), else
 * yyyy-MM-dd HH:mm.
 */
public class TimeFormatter {

    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private static final long MILLIS_FROM = 100_000_000_000L;

    static long toMillis(long time) {
        return time >= MILLIS_FROM ? time : time * 1000;
    }

    private static String pattern(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(toMillis(time)));
    }

    // ---- relative

    public static String format(long time) {
        return formatRelativeTime(new Date(), new Date(toMillis(time)), null);
    }

    public static String formatTime(long time) {
        return format(time);
    }

    public static String formatDisplayTime(long time) {
        return format(time);
    }

    /**
     * {@code date} relative to {@code now}: 刚刚, N分钟前 or N小时前 within the same day; older dates
     * in {@code pattern}, or when it is empty as MM-dd HH:mm this year and yyyy-MM-dd HH:mm before.
     * A date after {@code now} reads 刚刚.
     */
    public static String formatRelativeTime(Date now, Date date, String pattern) {
        long diff = now.getTime() - date.getTime();
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(now);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        boolean sameYear = nowCal.get(Calendar.YEAR) == cal.get(Calendar.YEAR);
        boolean sameDay = sameYear && nowCal.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR);
        if (diff < 60_000L) {
            return "刚刚";
        } else if (diff < 3_600_000L) {
            return diff / 60_000L + "分钟前";
        } else if (sameDay) {
            return diff / 3_600_000L + "小时前";
        }
        if (TextUtils.isEmpty(pattern)) {
            pattern = sameYear ? "MM-dd HH:mm" : DATE_TIME_FORMAT;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatTime(Date now, Date date, String pattern) {
        return formatRelativeTime(now, date, pattern);
    }

    public static String format(Date now, Date date, String pattern) {
        return formatRelativeTime(now, date, pattern);
    }

    // ---- in a pattern; an empty pattern gives the relative form

    public static String format(long time, String pattern) {
        return TextUtils.isEmpty(pattern) ? format(time) : pattern(time, pattern);
    }

    public static String formatTime(long time, String pattern) {
        return format(time, pattern);
    }

    public static String formatTime(long time, SimpleDateFormat format) {
        return format(time, format);
    }

    public static String formatByPattern(long time, String pattern) {
        return format(time, pattern);
    }

    public static String format(long time, SimpleDateFormat format) {
        return format.format(new Date(toMillis(time)));
    }

    public static String formatByDateFormat(long time, SimpleDateFormat format) {
        return format(time, format);
    }

    public static String format(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    // ---- dates; an empty pattern gives yyyy-MM-dd

    public static String formatDate(long time) {
        return pattern(time, DATE_FORMAT);
    }

    public static String formatDate(long time, String pattern) {
        return pattern(time, TextUtils.isEmpty(pattern) ? DATE_FORMAT : pattern);
    }

    /** formatDate under the name the fund overview rows call it. */
    public static String toDateFormat2(long time, String pattern) {
        return formatDate(time, pattern);
    }

    // ---- weekdays

    /**
     * The weekday of {@code time} as one character, 一 to 日, for after a 星期/周 label.
     */
    public static String getWeekDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(toMillis(time));
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String weekDay(long time) {
        return getWeekDay(time);
    }

    /**
     * The full weekday of {@code calendar}, 星期一 to 星期日.
     */
    public static String getWeekDay(Calendar calendar) {
        return "星期" + WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String formatDate(Calendar calendar) {
        return getWeekDay(calendar);
    }

    // ---- durations

    /**
     * Days from now until {@code end}, with the fraction; negative once it has passed.
     */
    public static double daysUntil(long end) {
        return (toMillis(end) - System.currentTimeMillis()) / 86_400_000.0;
    }

    public static double getRemainingDays(long end) {
        return daysUntil(end);
    }

    /**
     * {@code seconds} as HH:mm:ss; hours go past 24 rather than into days.
     */
    public static String formatCountDown(long seconds) {
        long s = Math.max(0, seconds);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }
}
