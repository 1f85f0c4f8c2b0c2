/*
 * Fluent style settings for a chart: colours, border width, grid line counts, number formatting,
 * fill and highlight switches, chart mode, crosshair, previous close and date format. Every method
 * returns a ChartStyle so calls can be chained in one expression.
 */
package com.zaltenia.marketlibrary.chart.config;

import com.zaltenia.marketlibrary.chart.mode.ChartMode;

/**
 * 图表外观与样式的设置，设置方法返回自身便于链式调用
 */
public interface ChartStyle {

    ChartStyle setBorderWidth(float borderWidth);

    ChartStyle setAxisXTitleQuadrantHeight(int axisXTitleQuadrantHeight);

    ChartStyle setAreaColor(int color);

    ChartStyle setLongitudeNum(int longitudeNum);

    ChartStyle setLatitudeNum(int latitudeNum);

    ChartStyle setInfoBackgroundColor(int infoBackgroundColor);

    ChartStyle setCrossLineColor(int color);

    ChartStyle setCrossLineHighlightColor(int color);

    ChartStyle setNegativeCandleColor(int negativeCandleColor);

    ChartStyle setPositiveCandleColor(int positiveCandleColor);

    ChartStyle setTextColor(int color);

    ChartStyle setLineColor(int color);

    ChartStyle setStepSizes(int[] sizes);

    ChartStyle enableMarkers();

    ChartStyle enableLabels();

    ChartStyle setDecimalPlaces(int num);

    ChartStyle enableStickLabels();

    ChartStyle enableHighlight();

    ChartStyle disableFill();

    ChartStyle enableFill();

    ChartStyle setGradientColor(int color);

    /**
     * Takes a ChartMode value such as K or TREND to pick how the chart is drawn.
     */
    ChartStyle setChartType(ChartMode type);

    ChartStyle setCrosshairEnabled(boolean enabled);

    /**
     * The price is a double, unlike the float price held by ChartPoint.
     */
    ChartStyle setPrevClosePrice(double price);

    ChartStyle setDateFormat(String dateFormat);
}
