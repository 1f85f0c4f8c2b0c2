/*
 * Builds an anti-aliased text paint in the given colour, with an 8dp text size converted to pixels
 * by DensityUtils.
 */
package com.zaltenia.marketlibrary.ui.calendar.paint;

import android.content.Context;
import android.graphics.Paint;

import com.zaltenia.marketlibrary.ui.calendar.DensityUtils;

/**
 * 坐标轴文字的画笔
 */

public class AxisTextPaint extends Paint {
    public AxisTextPaint(Context context, int color) {
        setAntiAlias(true);
        setColor(color);
        setTextSize(DensityUtils.dpToPx(context, 8.0f));
    }
}
