/*
 * Anti-aliased stroke Paint drawing dashes: 8 pixels drawn then 4 skipped, starting at phase 0.
 */
package com.zaltenia.marketlibrary.chart.paint;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

/**
 * 虚线描边画笔（价格标记线等）
 */
public class ChartStrokePaint extends Paint {

    public ChartStrokePaint() {
        super(Paint.ANTI_ALIAS_FLAG);
        setStyle(Style.STROKE);
        setPathEffect(new DashPathEffect(new float[]{8, 4}, 0));
    }
}
