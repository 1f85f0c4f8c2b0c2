/*
 * Builds an anti-aliased outline paint in the given colour, with a 0.5dp stroke width converted to
 * pixels and style STROKE so that shapes are drawn unfilled.
 */
package com.zaltenia.marketlibrary.ui.calendar.paint;

import android.content.Context;
import android.graphics.Paint;

import com.zaltenia.marketlibrary.ui.calendar.DensityUtils;

/**
 * 描边(默认0.5f)
 */

public class StrokePaint extends Paint {
    public StrokePaint(Context context, int color) {
        setStyle(Style.STROKE);
        setColor(color);
        setStrokeWidth(DensityUtils.dpToPx(context, 0.5f));
        setAntiAlias(true);
    }
}
