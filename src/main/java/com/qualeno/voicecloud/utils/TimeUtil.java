/*
 * Converts between dates and strings, formats relative times for display, and maintains the alarm
 * list stored in preferences under "alarm". That list is one string of comma-separated entries,
 * each a millisecond time and a seven-flag repeat pattern joined by "-". updateAlarmSp and
 * updateAlarmRepeatSp rewrite one entry by index, getShowRepeatTime turns a pattern into a label,
 * and needOnReceive checks that label against today. dateBeauty picks its wording through the
 * in_n_Field, sameDay and same_field helpers.
 */
package com.qualeno.voicecloud.utils;

import com.qualeno.voicecloud.entity.AlarmEntity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TimeUtil {
    public static Date String2Date(String dateString,String dateFormat){
        DateFormat format = new SimpleDateFormat(dateFormat);
        Date date = null;
        try {
            // On a ParseException the trace is printed and null is returned, so callers must check
            // for null.
            date = format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String Date2String(Date date,String dateFormat){
        DateFormat format = new SimpleDateFormat(dateFormat);
        return format.format(date);
    }

    public static String hourRemoveZero(String hour){
        // Drops only the leading "0": "08" becomes "8" and "00" becomes "0".
        return hour.startsWith("0") && hour.length() > 1?hour.substring(1):hour;
    }

    public static String minRemoveZero(String min){
        // Strips a leading zero only when the second digit is non-zero: "05" becomes "5", while
        // "00" and "10" stay as they are.
        return min.length() == 2 && min.startsWith("0") && !String.valueOf(min.charAt(1)).equals("0")?min.replace("0",""):min;
    }

    public static String getToDayTimeStampHourAndMin(int hour, int min) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Only hour and minute change; seconds and milliseconds keep the current clock values.
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, min);
        Date date = cal.getTime();
        return String.valueOf(date.getTime());
    }

    public static long getTimeStamp(AlarmEntity entity) {
        Date mDate = new Date();
        mDate.setTime(entity.getTime());

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(mDate);
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);

        // Keeps the alarm's hour and minute but moves them onto today's date with seconds zeroed,
        // so an alarm stored for 07:30 on any day yields today at 07:30:00.
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
        mCalendar.set(Calendar.MINUTE, minute);
        mCalendar.set(Calendar.SECOND, 0);
        return mCalendar.getTimeInMillis();
    }

    public static void updateAlarmSp(String time,int id){
        String alarm = "1470610800000-1、1、1、1、1、1、1,1470628800000-0、1、1、1、1、1、1,1470664800000-1、1、1、1、1、1、1";
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        // The literal is used only when no "alarm" value is stored yet; it holds three entries.
        alarm = preferenceManager.getString("alarm",alarm);

        String[] pressCell = alarm.split(",");
        String newAlarm = "";
        // The id is an index into the entries; one outside that range throws
        // ArrayIndexOutOfBoundsException before anything is written.
        String[] pressTmp = pressCell[id].split("-");
        for ( int i = 0 ; i < pressCell.length ; i++){
            if (i != id){
                newAlarm = newAlarm + pressCell[i] + ",";
            }
            else {
                // Only the time part is replaced; the entry's repeat pattern after "-" is kept.
                newAlarm = newAlarm + time + "-" + pressTmp[1] + ",";
            }
        }

        // The rebuilt string ends with a comma, which does no harm on the next read because split
        // drops trailing empty strings.
        preferenceManager.setString("alarm",newAlarm);
    }

    public static void updateAlarmRepeatSp(String tmpRepeat,int id){
        String alarm = "1470610800000-1、1、1、1、1、1、1,1470628800000-0、1、1、1、1、1、1,1470664800000-1、1、1、1、1、1、1";
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        alarm = preferenceManager.getString("alarm",alarm);

        String[] pressCell = alarm.split(",");
        String newAlarm = "";
        String[] pressTmp = pressCell[id].split("-");
        for ( int i = 0 ; i < pressCell.length ; i++){
            if (i != id){
                newAlarm = newAlarm + pressCell[i] + ",";
            }
            else {
                // Mirror of updateAlarmSp: the time part is kept and only the repeat pattern is
                // replaced.
                newAlarm = newAlarm + pressTmp[0] + "-" + tmpRepeat + ",";
            }
        }

        preferenceManager.setString("alarm",newAlarm);
    }

    public static String getShowRepeatTime(String oriRepeatTime) {
        String repeatTime = "";
        // Patterns hold seven 0/1 flags separated by "、", so the flags sit at even indexes 0 to
        // 12, Monday first and Sunday last.
        if (oriRepeatTime.equals("1、1、1、1、1、1、1")){
            repeatTime = repeatTime + "每天";
        }
        else{
            repeatTime = repeatTime + "周";
            // Sunday is read from index 12 but listed first: "0、1、1、1、1、1、1" gives "周日、二、三、四、五、六".
            if (String.valueOf(oriRepeatTime.charAt(12)).equals("1")){
                repeatTime = repeatTime + "日、";
            }
            if (String.valueOf(oriRepeatTime.charAt(0)).equals("1")){
                repeatTime = repeatTime + "一、";
            }
            if (String.valueOf(oriRepeatTime.charAt(2)).equals("1")){
                repeatTime = repeatTime + "二、";
            }
            if (String.valueOf(oriRepeatTime.charAt(4)).equals("1")){
                repeatTime = repeatTime + "三、";
            }
            if (String.valueOf(oriRepeatTime.charAt(6)).equals("1")){
                repeatTime = repeatTime + "四、";
            }
            if (String.valueOf(oriRepeatTime.charAt(8)).equals("1")){
                repeatTime = repeatTime + "五、";
            }
            if (String.valueOf(oriRepeatTime.charAt(10)).equals("1")){
                repeatTime = repeatTime + "六、";
            }
            // Removes the separator after the last day; with all flags 0 the label is just "周".
            if (repeatTime.endsWith("、")){
                repeatTime = repeatTime.substring(0,repeatTime.length()-1);
            }
        }
        return repeatTime;
    }

    /**
     * Expects a label from getShowRepeatTime, not a flag pattern, and matches today's Chinese day
     * character against it.
     */
    public static boolean needOnReceive(String oriRepeatTime){
        boolean flag = false;
        Map<Integer,String> weekMap = new HashMap<>();
        weekMap.put(Calendar.SUNDAY,"日");
        weekMap.put(Calendar.MONDAY, "一");
        weekMap.put(Calendar.TUESDAY, "二");
        weekMap.put(Calendar.WEDNESDAY, "三");
        weekMap.put(Calendar.THURSDAY, "四");
        weekMap.put(Calendar.FRIDAY, "五");
        weekMap.put(Calendar.SATURDAY, "六");

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date());
        if (oriRepeatTime.contains("每天") || oriRepeatTime.contains(weekMap.get(mCalendar.get(Calendar.DAY_OF_WEEK)))){
            flag = true;
        }

        return flag;
    }

    /**
     * 对时间做美化处理
     *      刚刚  -   1分钟内
     *      多少分钟前 -  60分钟内
     *      多少小时前 -  同一天
     *      MM-dd HH:mm  -  同一年
     *      yyyy-MM-dd HH:mm
     */


    public static String dateBeauty(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The checks run from narrowest to widest, so their order matters; a date in the future
        // also passes the first check and shows "刚刚".
        if(in_n_Field(calendar,1,Calendar.MINUTE)){//刚刚
            return "刚刚";
        }else if(in_n_Field(calendar,60,Calendar.MINUTE)){//多少分钟前
            return minutes_before_now(calendar)+" 分钟前";
        }else if(sameDay(calendar,Calendar.getInstance())){//多少小时前
            return hours_before_now(calendar)+" 小时前";
        }else if(same_field(calendar,Calendar.getInstance(),Calendar.YEAR)){
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            return format.format(calendar.getTime());
        }else{
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return format.format(calendar.getTime());
        }
    }


    /**
     * 计算与现在时间的时间差，以分钟为单位。
     */
    public static int minutes_before_now(Calendar calendar){
        long diffTime = Math.abs(calendar.getTimeInMillis()-Calendar.getInstance().getTimeInMillis());
        // The difference is absolute and truncated: 119 seconds in either direction gives 1.
        return (int)(diffTime/(60*1000));
    }

    public static int hours_before_now(Calendar calendar){
        long diffTime = Math.abs(calendar.getTimeInMillis()-Calendar.getInstance().getTimeInMillis());
        return (int)(diffTime/(60*60*1000));
    }

    /**
     * 检查时间是否晚于 now 减去 n 个 calendarField 单位
     */
    public static boolean in_n_Field(Calendar calendar,int n,int calendarField){
        Calendar nowCalendar = Calendar.getInstance();
        // Subtracts n units from now, then compares strictly, so a time exactly n units ago does
        // not count as inside.
        nowCalendar.add(calendarField,-n);
        boolean in_n_field = calendar.getTimeInMillis()>nowCalendar.getTimeInMillis();
        return in_n_field;
    }

    /**
     * 检查时间是否晚于 now 减去 nHour 小时
     */
    public static boolean inNHours(Calendar before,int nHour){
        Calendar now = Calendar.getInstance();
        now.add(Calendar.HOUR,-nHour);
        boolean b = before.getTimeInMillis()>now.getTimeInMillis();
        return b;
    }

    /**
     * 是否是24小时内
     */
    public static boolean in24Hours(Calendar hour24Before) {
        Calendar now = Calendar.getInstance();
        long t = hour24Before.getTimeInMillis()-now.getTimeInMillis();
        // Uses the absolute gap, so times up to 24 hours in the future count as well.
        boolean in_24 = Math.abs(t) < 24 * 60 * 60 * 1000;
        return in_24;
    }

    public static boolean sameDay(Calendar cal1, Calendar cal2) {
        // Both year and day of year must match; day of year alone would pair dates a year apart.
        return cal1.get(Calendar.YEAR)==cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR)==cal2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean same_field(Calendar cal1, Calendar cal2,int field){
        return cal1.get(field)==cal2.get(field);
    }



}
