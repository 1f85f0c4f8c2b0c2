/*
 * Builds a styled countdown text from a number of seconds: a prefix string, then day, hour and
 * minute groups, each a bold 12 dp number followed by a unit string. A group whose value is zero
 * is left out, and seconds appear only when day, hour and minute are all zero.
 */
package com.qualeno.liveroom.livetext.keyboard;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.liveroom.R;

public class CountdownFormatter {

    /**
     * Splits the total by integer division and remainder. For example, 90061 gives day 1
     * (remainder 3661), hour 1 (remainder 61), minute 1 and second 1, shown as prefix, 01 day, 01
     * hour, 01 minute, with the second dropped. Zero or negative input returns the prefix alone,
     * because Java remainders keep the sign and no branch takes a value below 1.
     */
    public static SpannableStringBuilder formatCountdown(long second) {
        long day = second / (86400);

        long hourLeft = second % 86400;
        long hour = hourLeft / 3600;
        long minuteLeft = hourLeft % 3600;
        long minute = minuteLeft / 60;
        long secondLeft = minuteLeft % 60;
        long second1 = secondLeft;

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(ResourceUtils.getString(R.string.live_text_count_down));
        // Marks where the day digits begin so the spans cover only those digits.
        // SPAN_INCLUSIVE_EXCLUSIVE keeps the unit string appended afterwards from taking the size
        // and bold style.
        int num_start = spannable.length();
        // Values 1 to 9 are padded to two digits, so 3 days shows as 03; from 10 upward the number
        // is written as is, for example 12.
        if (day > 0 && day < 10) {
            spannable.append("0").append(String.valueOf(day));
            spannable.setSpan(new AbsoluteSizeSpan(12, true), num_start, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), num_start, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spannable.append(ResourceUtils.getString(R.string.live_text_count_down_day));
        } else if (day >= 10) {
            spannable.append(String.valueOf(day));
            spannable.setSpan(new AbsoluteSizeSpan(12, true), num_start, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), num_start, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.append(ResourceUtils.getString(R.string.live_text_count_down_day));
        }

        // Reset before each group; otherwise the new spans would start at the day digits and also
        // cover the day unit text.
        num_start = spannable.length();
        // A zero hour is skipped even between a non-zero day and minute, so 86460 seconds reads as
        // 01 day 01 minute, with no hour group.
        if (hour > 0 && hour < 10) {
            spannable.append("0").append(String.valueOf(hour));
            spannable.setSpan(new AbsoluteSizeSpan(12, true), num_start, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), num_start, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.append(ResourceUtils.getString(R.string.live_text_count_down_hour));
        } else if (hour >= 10) {
            spannable.append(String.valueOf(hour));
            spannable.setSpan(new AbsoluteSizeSpan(12, true), num_start, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), num_start, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.append(ResourceUtils.getString(R.string.live_text_count_down_hour));
        }

        num_start = spannable.length();
        if (minute > 0 && minute < 10) {
            spannable.append("0").append(String.valueOf(minute));
            spannable.setSpan(new AbsoluteSizeSpan(12, true), num_start, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), num_start, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.append(ResourceUtils.getString(R.string.live_text_count_down_minute));

        } else if (minute >= 10) {
            spannable.append(String.valueOf(minute));
            spannable.setSpan(new AbsoluteSizeSpan(12, true), num_start, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), num_start, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.append(ResourceUtils.getString(R.string.live_text_count_down_minute));
        }

        // Reached only when the larger units are all zero. For example, 45 shows 45 plus the
        // second unit, and 7 shows 07.
        if (day <= 0 && hour <= 0 && minute <= 0) {
            num_start = spannable.length();
            if (second1 > 0 && second1 < 10) {
                spannable.append("0").append(String.valueOf(second1));
                spannable.setSpan(new AbsoluteSizeSpan(12, true), num_start, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), num_start, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.append(ResourceUtils.getString(R.string.live_text_count_down_second));

            } else if (second1 >= 10) {
                spannable.append(String.valueOf(second1));
                spannable.setSpan(new AbsoluteSizeSpan(12, true), num_start, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), num_start, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.append(ResourceUtils.getString(R.string.live_text_count_down_second));
            }

        }

        return spannable;
    }
}
