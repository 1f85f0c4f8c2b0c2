/*
 * Formats market timestamps in the Asia/Shanghai zone and checks whether a moment falls inside
 * A-share trading hours. Every formatter call converts seconds to milliseconds first and returns
 * an empty string for non-positive timestamps.
 */
package com.zaltenia.marketlibrary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 行情时间的格式化。行情接口的时间为秒，超过 10^12 的值视为毫秒；0 及负数显示为空串。
 * 时间按北京时间（Asia/Shanghai）显示。
 */
public class DateFormatter {

    /**
     * One fixed zone, so output does not change with the device's zone setting.
     */
    private static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    private DateFormatter() {
    }

    public static long toMillis(long timestamp) {
        // Values up to 10^12 are read as seconds: 1500000000 becomes 1500000000000 ms, while a
        // 13-digit millisecond value is kept as it is.
        return timestamp > 1000000000000L ? timestamp : timestamp * 1000L;
    }

    public static String format(String pattern, long timestamp) {
        if (timestamp <= 0 || pattern == null) {
            return "";
        }
        // A new SimpleDateFormat is made on each call because that class is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(ZONE);
        return format.format(new Date(toMillis(timestamp)));
    }

    public static String formatDate(String pattern, long timestamp) {
        return format(pattern, timestamp);
    }

    /**
     * 时:分:秒
     */
    public static String formatTime(long timestamp) {
        return format("HH:mm:ss", timestamp);
    }

    /**
     * A 股交易时段：工作日 9:15-11:30、13:00-15:00（北京时间）
     */
    public static boolean isTradingTime() {
        return isTradingTime(System.currentTimeMillis());
    }

    public static boolean isTradingTime(long millis) {
        Calendar calendar = Calendar.getInstance(ZONE, Locale.CHINA);
        calendar.setTimeInMillis(millis);
        // Only weekends are excluded; no holiday calendar is consulted.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
            return false;
        }
        // Minutes since midnight; 9:15 is 555 and 15:00 is 900. Both ends are inclusive, so 11:30
        // and 15:00 count as trading.
        int minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        return (minutes >= 9 * 60 + 15 && minutes <= 11 * 60 + 30) || (minutes >= 13 * 60 && minutes <= 15 * 60);
    }
}
