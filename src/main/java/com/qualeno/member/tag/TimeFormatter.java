/*
 * Turns the current time or a millisecond timestamp into an English month label or a day of the
 * month, using the default time zone.
 */
package com.qualeno.member.tag;

import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {
    /**
     * Indexed by Calendar.MONTH, which runs from 0 for January to 11 for December.
     */
    private static final String[] MONTHS = new String[]{
            "Jan",
            "Feb",
            "Mar",
            "Apr",
            "May",
            "June",
            "July",
            "Aug",
            "Sept",
            "Oct",
            "Nov",
            "Dec"
    };

    /**
     * 获取当前月
     *
     * @return 月份字符串
     */
    public static String getCurrentMonth() {
        int index = Calendar.getInstance().get(Calendar.MONTH);
        return MONTHS[index];
    }

    /**
     * 获取时间戳对应月份
     */
    public static String getMonth(long timeStamp) {
        Date date = new Date(timeStamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return MONTHS[calendar.get(Calendar.MONTH)];
    }

    /**
     * 获取时间戳对应日期
     */
    public static int getDayOfMonth(long timeStamp) {
        Date date = new Date(timeStamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The day of the month starts at 1.
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
