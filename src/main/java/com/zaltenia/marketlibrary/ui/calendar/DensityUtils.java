/*
 * Converts dp to pixels using the display density; the three public methods are aliases that
 * return the same value.
 */
package com.zaltenia.marketlibrary.ui.calendar;

import android.content.Context;

/**
 * dp 与像素的换算（四舍五入）
 */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 0.5dp at
        // density 3 gives 1.5 + 0.5 = 2.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
