/*
 * Anti-aliased Paint that strokes outlines instead of filling shapes.
 */
package com.zaltenia.marketlibrary.chart.paint;

import android.graphics.Paint;

/**
 * 网格线画笔：抗锯齿描边
 */
public class GridPaint extends Paint {

    public GridPaint() {
        super(Paint.ANTI_ALIAS_FLAG);
        setStyle(Style.STROKE);
    }
}
