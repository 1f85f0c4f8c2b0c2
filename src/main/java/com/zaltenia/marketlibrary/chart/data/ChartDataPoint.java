/*
 * Contract for a plotted point: mutable time plus upper and lower values. Unless overridden,
 * getValue calls getHigh, which calls getPositiveValue.
 */
package com.zaltenia.marketlibrary.chart.data;

/**
 * 柱状图上的一个数据点：时间加上正向与负向的取值；high/low 缺省取这两个值
 */
public interface ChartDataPoint {

    void setTime(long timestamp);

    long getTime();

    double getPositiveValue();

    double getNegativeValue();

    default double getHigh() {
        return getPositiveValue();
    }

    default double getLow() {
        return getNegativeValue();
    }

    /**
     * 单值（如成交量）取 high
     */
    default double getValue() {
        return getHigh();
    }
}
