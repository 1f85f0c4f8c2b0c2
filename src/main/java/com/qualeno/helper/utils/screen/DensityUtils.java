package com.qualeno.helper.utils.screen;

import android.util.DisplayMetrics;

import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.UtilsContextManager;

/**
 * Converts dp and sp to pixels and reads the screen size, from the display metrics of the
 * application context. Conversions round to the nearest pixel.
 */
public class DensityUtils {

    private static DisplayMetrics metrics() {
        return UtilsContextManager.getInstance().getContext().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dipToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int toPx(float dp) {
        return dp2px(dp);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int screenHeight() {
        return getScreenHeight();
    }

    /**
     * The screen's dots per inch.
     */
    public static int getScreenDensity() {
        return metrics().densityDpi;
    }

    public static int getDensity() {
        return getScreenDensity();
    }

    public static int getStatusBarHeight() {
        return StatusBarUtils.getStatusBarHeight(UtilsContextManager.getInstance().getContext());
    }

    /**
     * The largest size a measure spec can carry, for measuring a view at its wrap-content size.
     */
    public static int wrapContentSize() {
        return (1 << 30) - 1;
    }
}
