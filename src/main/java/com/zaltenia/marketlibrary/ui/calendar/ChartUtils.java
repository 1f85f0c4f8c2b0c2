/*
 * Static helpers for chart drawing: dp-to-pixel conversion, which delegates to DensityUtils, and
 * text height and width measured with a given Paint, both rounded up to whole pixels.
 */
package com.zaltenia.marketlibrary.ui.calendar;

import android.content.Context;
import android.graphics.Paint;

/**
 * 日历指标图的尺寸换算与文字量度
 */
public class ChartUtils {

    private ChartUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    /**
     * 一行文字的高度（ascent 到 descent）
     */
    public static int getTextHeight(Paint paint) {
        // The ascent is negative, so descent minus ascent gives the full line height. Math.ceil
        // rounds a fractional height up, so the text always fits.
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    public static int getTextWidth(Paint paint, String text) {
        // A null text measures 0 wide, so callers need no null check.
        return text == null ? 0 : (int) Math.ceil(paint.measureText(text));
    }
}
