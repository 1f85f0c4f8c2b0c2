/*
 * Paint preset with anti-aliasing enabled at construction, nothing else changed.
 */
package com.zaltenia.marketlibrary.chart.paint;

import android.graphics.Paint;

/**
 * 图表通用画笔：抗锯齿
 */
public class ChartPaint extends Paint {

    public ChartPaint() {
        super(Paint.ANTI_ALIAS_FLAG);
    }
}
