/*
 * Bar for a volume chart whose top and bottom are high and low, with an integer change and a time
 * that is the only settable value. Range getters return high and low directly.
 */
package com.zaltenia.marketlibrary.chart.entity;

import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;

/**
 * 量图的一根柱子：high 为量，low 为底，change 的正负决定颜色（-999999 表示空点）
 */
public class VolumeEntry implements ChartDataPoint {

    private double high;
    private double low;
    private long time;
    private int change;

    public VolumeEntry(double high, double low, long time, int change) {
        this.high = high;
        this.low = low;
        this.time = time;
        this.change = change;
    }

    @Override
    public double getHigh() {
        return high;
    }

    @Override
    public double getLow() {
        return low;
    }

    public int getChange() {
        return change;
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
     * Same as getHigh, so the default getValue also yields the bar's height.
     */
    @Override
    public double getPositiveValue() {
        return high;
    }

    @Override
    public double getNegativeValue() {
        return low;
    }
}
