/*
 * Entry points for the indicator series of the forex K-line chart. Each method forwards to the
 * matching IndicatorCalculator method, which copies each input series, reorders it when reverse is
 * true, and wraps it as titled, coloured lines or MACD entries.
 */
package com.zaltenia.marketlibrary.util;

import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;

import java.util.List;

/**
 * 外汇 K 线图用的指标序列：主图的第二种线型（BOLL）、MACD 柱、KDJ 与 RSI 三线，
 * 由 IndicatorCalculator 整理成图表的线或柱子；三种颜色依次给三条线；输入为空时返回 null
 */
public class ChartSeriesFactory {

    private ChartSeriesFactory() {
    }

    /**
     * @param inputs 依次为中轨、上轨、下轨
     */
    public static List<ChartLine<ChartPoint>> buildLineTypeLines(List<ChartEntries<ChartPoint>> inputs, int shortColor,
                                                                 int middleColor, int longColor, boolean reverse) {
        // calcBollLines takes the upper colour first. As passed here, the middle band gets
        // shortColor, the upper band middleColor and the lower band longColor, so the three
        // colours follow the input order middle, upper, lower.
        return IndicatorCalculator.calcBollLines(inputs, middleColor, shortColor, longColor, reverse);
    }

    public static ChartEntries<ChartDataPoint> buildMacdEntries(List<ChartDataPoint> macd, boolean reverse) {
        return IndicatorCalculator.calcMacdEntries(macd, reverse);
    }

    public static List<ChartLine<ChartPoint>> buildKdjLines(List<ChartEntries<ChartPoint>> inputs, int kColor,
                                                            int dColor, int jColor, boolean reverse) {
        // The K, D and J colours pass straight through in the same order.
        return IndicatorCalculator.calcKdjLines(inputs, kColor, dColor, jColor, reverse);
    }

    public static List<ChartLine<ChartPoint>> buildRsiLines(List<ChartEntries<ChartPoint>> inputs, int shortColor,
                                                            int middleColor, int longColor, boolean reverse) {
        return IndicatorCalculator.calcRsiLines(inputs, shortColor, middleColor, longColor, reverse);
    }
}
