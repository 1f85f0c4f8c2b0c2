/*
 * Applies one shared look to a GridChart: the bottom axis-title band is set to 16 dp converted to
 * pixels, the crosshair is turned on, then the chart is redrawn. Each of the other public methods
 * forwards to applyStyle, so any of them gives the same result.
 */
package com.zaltenia.marketlibrary.util;

import com.zaltenia.marketlibrary.chart.GridChart;

/**
 * 图表的统一外观：边框取线宽，画横轴标签的图表在底部留出一行文字的高度，其余不留
 */
public class ChartHelper {

    private ChartHelper() {
    }

    public static void applyStyle(GridChart chart) {
        // A null chart is ignored, and nothing is redrawn.
        if (chart == null) {
            return;
        }
        int axisHeight = chart.dipToPx(chart.getContext(), 16);
        chart.setAxisXTitleQuadrantHeight(axisHeight);
        chart.setCrosshairEnabled(true);
        chart.invalidate();
    }

    public static void configure(GridChart chart) {
        applyStyle(chart);
    }

    public static void initChart(GridChart chart) {
        applyStyle(chart);
    }

    public static void setupAxis(GridChart chart) {
        applyStyle(chart);
    }

    public static void update(GridChart chart) {
        applyStyle(chart);
    }
}
