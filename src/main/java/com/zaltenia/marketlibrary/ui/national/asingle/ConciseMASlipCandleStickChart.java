/*
 * Candle chart that can drop its K-line and indicator drawing. While onlyKCandle is set, both
 * overrides skip the base calls; otherwise they behave as in MASlipCandleStickChart.
 */
package com.zaltenia.marketlibrary.ui.national.asingle;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.chart.MASlipCandleStickChart;

/**
 * 精简版K线
 *
 */

public class ConciseMASlipCandleStickChart extends MASlipCandleStickChart {

    private boolean onlyKCandle;

    /**
     * Only constructors taking an AttributeSet exist, matching its creation from the layout in
     * ConciseAKLineView.
     */
    public ConciseMASlipCandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConciseMASlipCandleStickChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawKLine(Canvas canvas){
        if(!onlyKCandle){
            super.drawKLine(canvas);
        }

    }

    @Override
    protected void drawIndicators() {
        if (!onlyKCandle) {
            super.drawIndicators();
        }
    }

    public void setOnlyKCandle(boolean only){
        // Read on the next draw; no redraw is requested here.
        onlyKCandle = only;
    }
}
