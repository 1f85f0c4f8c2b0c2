/*
 * Turns a timestamp in seconds into a month label. It gives the "this month" string when the
 * timestamp falls in the current year and month, and otherwise a month name from a table built
 * from string resources. The comparison uses yyyyMM text, so the same month in another year is not
 * taken for the current one.
 */
package com.qualeno.order.coupon;

import android.text.TextUtils;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.order.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {
    /**
     * Indexed by Calendar.MONTH, which runs from 0 for January to 11 for December, so the entries
     * must stay in calendar order. The strings are resolved once, when the class loads.
     */
    private static String[] MONTH_NAMES = new String[]{
            ResourceUtils.getString(R.string.order_jan_text),
            ResourceUtils.getString(R.string.order_feb_text),
            ResourceUtils.getString(R.string.order_mar_text),
            ResourceUtils.getString(R.string.order_apr_text),
            ResourceUtils.getString(R.string.order_may_text),
            ResourceUtils.getString(R.string.order_jun_text),
            ResourceUtils.getString(R.string.order_jul_text),
            ResourceUtils.getString(R.string.order_aug_text),
            ResourceUtils.getString(R.string.order_sep_text),
            ResourceUtils.getString(R.string.order_oct_text),
            ResourceUtils.getString(R.string.order_nov_text),
            ResourceUtils.getString(R.string.order_dec_text)};

    public static String formatMonth(long timeInSecond) {
        Calendar calendar = Calendar.getInstance();
        // Both sides become six-digit year-month strings. The current time is divided by 1000
        // because formatYearMonth is given seconds, as in the other call.
        if (TextUtils.equals(formatYearMonth(timeInSecond),
                formatYearMonth(calendar.getTimeInMillis() / 1000))) {
            return ResourceUtils.getString(R.string.order_this_month);
        }
        // Reuses the same calendar, now set to the given instant in milliseconds, to read its
        // month.
        calendar.setTimeInMillis(timeInSecond * 1000);
        int index = calendar.get(Calendar.MONTH);
        return MONTH_NAMES[index];
    }

    private static String formatYearMonth(long timeInSecond) {
        return TimeFormatter.format(timeInSecond, new SimpleDateFormat("yyyyMM", Locale.CHINA));
    }
}
