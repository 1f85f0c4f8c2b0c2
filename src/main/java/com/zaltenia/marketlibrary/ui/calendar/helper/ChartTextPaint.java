/*
 * Anti-aliased paint for small chart text such as legends, sized to 11dp after ChartUtils.dp2px
 * converts it to pixels.
 */
package com.zaltenia.marketlibrary.ui.calendar.helper;

import android.content.Context;
import android.graphics.Paint;

import com.zaltenia.marketlibrary.ui.calendar.ChartUtils;

/**
 * 图例等小号文字：抗锯齿，11dp
 */
public class ChartTextPaint extends Paint {

    public ChartTextPaint(Context context, int color) {
        super(Paint.ANTI_ALIAS_FLAG);
        setColor(color);
        setTextSize(ChartUtils.dp2px(context, 11));
    }
}
