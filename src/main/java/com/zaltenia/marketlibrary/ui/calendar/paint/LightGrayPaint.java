/*
 * Builds a paint in the #e6e6e6 colour given in its doc, with a 0.5dp stroke width converted to
 * pixels. The style stays at Paint's default fill, and anti-aliasing is not enabled.
 */
package com.zaltenia.marketlibrary.ui.calendar.paint;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.zaltenia.marketlibrary.ui.calendar.DensityUtils;

/**
 * 浅灰色描边（#e6e6e6）
 */

public class LightGrayPaint extends Paint {
    public LightGrayPaint(Context context) {
        setColor(Color.parseColor("#e6e6e6"));
        setStrokeWidth(DensityUtils.dpToPx(context, 0.5f));
    }
}
