/*
 * Chart kinds a view can draw, covering candles, indicators, trend and volume.
 */
package com.zaltenia.marketlibrary.chart.mode;

/**
 * 图表类型：K线、指标、分时、五日、量图等
 */
public enum ChartMode {
    K,
    MACD,
    KDJ,
    RSI,
    OBV,
    BOLL,
    VOLUME,
    TREND,
    TREND5DAY,
    TREND_FOREX,
    AMERICA,
    MULTI_LINE
}
