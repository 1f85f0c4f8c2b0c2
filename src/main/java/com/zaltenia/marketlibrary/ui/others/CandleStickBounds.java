/*
 * Computes the pixel rectangles of an LHBCandleStickView from its current size. The data area is
 * inset from each side by the border width, with a further 4 dp on the left and right, and it ends
 * above the bottom axis strip. The border rectangle sits half a border width inside the edges.
 * Every value is recomputed on each call, so it follows resizes.
 */
package com.zaltenia.marketlibrary.ui.others;

import android.content.Context;

import com.zaltenia.marketlibrary.chart.GridChart;
import com.zaltenia.marketlibrary.chart.bounds.ChartBounds;

class CandleStickBounds extends ChartBounds {

    final Context context;
    final LHBCandleStickView chartView;

    CandleStickBounds(LHBCandleStickView chartView, GridChart theChart, Context context) {
        super(theChart);
        this.chartView = chartView;
        this.context = context;
    }


    @Override
    public float getDataWidth() {
        return getDataRight() - getDataLeft();
    }

    @Override
    public float getDataBottom() {
        return chartView.getHeight() - chartView.bottomAxisHeight - chartView.getBorderWidth();
    }

    @Override
    public float getDataRight() {
        // Example: with width 400 px, border 2 px and 4 dp = 8 px, the right edge is 390 and the
        // left edge is 10, so getDataWidth gives 380.
        return chartView.getWidth() - chartView.getBorderWidth() - chartView.dpToPx(context, 4);
    }

    @Override
    public float getDataHeight() {
        return getDataBottom() - getDataTop();
    }

    @Override
    public float getDataLeft() {
        return chartView.getBorderWidth() + chartView.dpToPx(context, 4);
    }

    @Override
    public float getDataTop() {
        return chartView.getBorderWidth();
    }

    @Override
    public float getBorderRight() {
        // Half the border width puts the line's centre so that a border-wide stroke centred on it
        // just reaches the view edge.
        return chartView.getWidth() - chartView.getBorderWidth() / 2f;
    }

    @Override
    public float getBorderBottom() {
        return chartView.getHeight() - chartView.bottomAxisHeight - chartView.getBorderWidth() / 2f;
    }

    @Override
    public float getBorderLeft() {
        return chartView.getBorderWidth() / 2f;
    }

    @Override
    public float getBorderTop() {
        return chartView.getBorderWidth() / 2f;
    }
}
