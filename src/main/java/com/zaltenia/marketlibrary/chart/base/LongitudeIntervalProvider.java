/*
 * Supplies one value: the pixel spacing between vertical grid lines.
 */
package com.zaltenia.marketlibrary.chart.base;

/**
 * 提供纵向网格线之间的间距（像素）
 */
public interface LongitudeIntervalProvider {

    float getLongitudeInterval();
}
