/*
 * One MACD sample of dea, diff and macd at a time; its range getters return the largest and
 * smallest of the three so an axis fits them all.
 */
package com.zaltenia.marketlibrary.chart.entity;

import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;

/**
 * MACD 指标的一个点（-999999 表示空点）
 */
public class MACDEntity implements ChartDataPoint {

    private double dea;
    private double diff;
    private double macd;
    private long time;

    public MACDEntity(double dea, double diff, double macd, long time) {
        this.dea = dea;
        this.diff = diff;
        this.macd = macd;
        this.time = time;
    }

    public double getDea() {
        return dea;
    }

    public double getDiff() {
        return diff;
    }

    public double getMacd() {
        return macd;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public void setTime(long time) {
        this.time = time;
    }

    /**
     * 纵轴范围取三个值中的最大与最小
     */
    @Override
    public double getPositiveValue() {
        return Math.max(macd, Math.max(dea, diff));
    }

    @Override
    public double getNegativeValue() {
        // Start from macd unless it is the marker, else from the larger of dea and diff; markers
        // are then skipped. E.g. macd marker, dea 0.5, diff -0.2 gives 0.5, then -0.2.
        double min = macd > -999998 ? macd : Math.max(dea, diff);
        if (dea > -999998) {
            min = Math.min(min, dea);
        }
        if (diff > -999998) {
            min = Math.min(min, diff);
        }
        return min;
    }
}
