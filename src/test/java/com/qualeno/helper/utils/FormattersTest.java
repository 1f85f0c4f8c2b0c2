/*
 * Checks TimeFormatter and PriceFormatter on fixed inputs. Times within the hour read as relative
 * phrases, later ones as dates, and a timestamp may be given in seconds or milliseconds; prices in
 * fen read as yuan, and large counts shrink to 万 or 亿 units.
 */
package com.qualeno.helper.utils;

import static org.junit.Assert.assertEquals;

import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.format.PriceFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FormattersTest {

    @Test
    public void timesReadRelativeToNowThenAsDatesFromSecondsOrMillis() {
        // Seconds, the unit format expects.
        long now = System.currentTimeMillis() / 1000;
        assertEquals("刚刚", TimeFormatter.format(now - 30));
        assertEquals("5分钟前", TimeFormatter.format(now - 5 * 60));
        // milliseconds are recognised as such
        assertEquals("5分钟前", TimeFormatter.formatTime((now - 5 * 60) * 1000));

        Calendar noon = Calendar.getInstance();
        noon.set(2020, Calendar.MARCH, 5, 12, 0, 0);
        // Three hours before noon still reads relatively.
        Date at = new Date(noon.getTimeInMillis() - 3 * 3600_000L);
        assertEquals("3小时前", TimeFormatter.formatRelativeTime(noon.getTime(), at, "MM-dd"));
        Date dayBefore = new Date(noon.getTimeInMillis() - 24 * 3600_000L);
        assertEquals("03-04", TimeFormatter.formatTime(noon.getTime(), dayBefore, "MM-dd"));
        // With a null pattern, a date a day back shows month, day and time.
        assertEquals("03-04 12:00", TimeFormatter.formatRelativeTime(noon.getTime(), dayBefore, null));
        Date lastYear = new Date(noon.getTimeInMillis() - 365 * 24 * 3600_000L);
        // A year back gains the year; the expected text uses the local time zone as the formatter
        // does.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(lastYear),
                TimeFormatter.formatRelativeTime(noon.getTime(), lastYear, ""));

        long seconds = noon.getTimeInMillis() / 1000;
        assertEquals("2020-03-05", TimeFormatter.format(seconds, "yyyy-MM-dd"));
        assertEquals("2020-03-05", TimeFormatter.formatDate(seconds, ""));
        // Seconds give the bare weekday character, a Calendar adds 星期; 2020-03-05 is a Thursday.
        assertEquals("四", TimeFormatter.getWeekDay(seconds));
        assertEquals("星期四", TimeFormatter.getWeekDay(noon));
        // 25 × 3600 + 65 = 91865 s: 25 h, 1 min, 5 s, with hours not wrapped at 24.
        assertEquals("25:01:05", TimeFormatter.formatCountDown(25 * 3600 + 65));
    }

    @Test
    public void pricesInFenShowInYuanAndValuesKeepTheirPrecision() {
        // 1990 fen is 19.90 yuan, shown without its trailing zero; convertF2YWithPoint keeps two
        // places.
        assertEquals("19.9", PriceFormatter.formatPrice(1990));
        assertEquals("20", PriceFormatter.format(2000));
        // A numeric string "5" is 5 fen, 0.05 yuan; a non-numeric string comes back unchanged.
        assertEquals("0.05", PriceFormatter.format("5"));
        assertEquals("abc", PriceFormatter.format("abc"));
        assertEquals("19.90", PriceFormatter.convertF2YWithPoint(1990));
        assertEquals("250.00", PriceFormatter.formatPrice(250.0));
        assertEquals("1.5", PriceFormatter.format(1, 1.5));
        assertEquals("-0.75", PriceFormatter.format(2, -0.75));
        assertEquals("1.2345", PriceFormatter.formatNetValue(1.23451));
        assertEquals("33.7", PriceFormatter.formatDecimal(33.70));
        assertEquals("9999", PriceFormatter.formatCount(9999));
        // 12345 is 1.2345万, shown to one place.
        assertEquals("1.2万", PriceFormatter.formatCount(12345));
        assertEquals("3亿", PriceFormatter.formatCount(300_000_000L));
    }
}
