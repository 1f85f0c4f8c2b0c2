/*
 * Anti-aliased stroke paint for a chart line. It is one dp wide after ChartUtils.dp2px conversion
 * and uses rounded joins, so sharp turns between points do not form spikes.
 */
package com.zaltenia.marketlibrary.ui.calendar.helper;

import android.content.Context;
import android.graphics.Paint;

import com.zaltenia.marketlibrary.ui.calendar.ChartUtils;

/**
 * 折线：1dp 的描边，圆角连接
 */
public class CurvePaint extends Paint {

    public CurvePaint(Context context, int color) {
        super(Paint.ANTI_ALIAS_FLAG);
        setStyle(Style.STROKE);
        setStrokeJoin(Join.ROUND);
        setStrokeWidth(ChartUtils.dp2px(context, 1));
        setColor(color);
    }
}
