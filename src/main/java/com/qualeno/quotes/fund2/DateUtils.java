/*
 * Static helpers that format second-based timestamps in the device or New York time zone, and test
 * the device clock against a fixed daily hour window.
 */
package com.qualeno.quotes.fund2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    private DateUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static String formatDate(String pattern, long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        // Timestamps are in seconds, so 90 becomes 90000 ms before formatting.
        return dateFormat.format(new Date(timestamp * 1000));
    }

    public static String formatNewYorkDate(String pattern, long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        return format.format(new Date(timestamp * 1000));
    }

    public static boolean isTradingHours() {
        // True from 9:00 through 14:59 in the device time zone; the hour is read from two separate
        // Calendar instances.
        return (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 15) && (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 9);
    }

}
