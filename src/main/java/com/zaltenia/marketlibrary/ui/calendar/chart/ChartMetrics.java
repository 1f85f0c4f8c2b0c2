/*
 * Supplies the inner plotting rectangle of a Chart to the painting base class by overriding its
 * inset getters. Each edge comes from the measured size and border width of the chart passed as
 * the first constructor argument, plus fixed dip padding and the chart's heightOffset and
 * bottomOffset fields. The values are only meaningful once that chart has been measured.
 */
package com.zaltenia.marketlibrary.ui.calendar.chart;

import com.zaltenia.marketlibrary.ui.calendar.DensityUtils;
import com.zaltenia.marketlibrary.ui.calendar.paint.ChartLayoutBase;

class ChartMetrics extends ChartLayoutBase {
    final Chart chart2;

    ChartMetrics(Chart chart, Chart chart2) {
        super(chart2);
        this.chart2 = chart;
    }

    @Override
    public float getInnerWidth() {
        // Removes a border from both sides plus 3dp of padding; for example, a width of 300px with
        // a 2px border, at a scale where 3dp is 6px, gives 300 - 4 - 6 = 290.
        return this.chart2.getMeasuredWidth() - this.chart2.getBorderWidth() * 2 -
                DensityUtils.dipToPx(chart2.getContext(),3);
    }

    @Override
    public float getInnerHeight() {
        return this.chart2.getMeasuredHeight() - this.chart2.heightOffset
                - this.chart2.getBorderWidth() * 2;
    }

    @Override
    public float getInnerLeft() {
        // The left edge sits 5dp inside the border, while the top edge has no extra padding.
        return this.chart2.getBorderWidth() +
                DensityUtils.dipToPx(chart2.getContext(),5);
    }

    @Override
    public float getInnerTop() {
        return this.chart2.getBorderWidth();
    }

    @Override
    public float getInnerBottom() {
       return super.getInnerBottom() - this.chart2.bottomOffset;
    }
}
