/*
 * Anti-aliased Paint whose text size is 10sp converted to pixels with the view's display metrics,
 * e.g. 30 pixels at a scaled density of 3.
 */
package com.zaltenia.marketlibrary.chart.paint;

import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

/**
 * 图表文字与线条画笔：抗锯齿，字号 10sp（按所属 View 的屏幕密度换算）
 */
public class StrokePaint extends Paint {

    public StrokePaint(View view) {
        super(Paint.ANTI_ALIAS_FLAG);
        setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                view.getResources().getDisplayMetrics()));
    }
}
