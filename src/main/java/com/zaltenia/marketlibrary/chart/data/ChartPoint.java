/*
 * Mutable point on a price line, reachable both through public fields and through getters and
 * setters. The two-argument constructor leaves volume and turnover at 0.0.
 */
package com.zaltenia.marketlibrary.chart.data;

/**
 * 折线上的一个点：价格（-999999 表示空点）、时间，及可选的成交量与成交额
 */
public class ChartPoint {

    public float price;
    public long time;
    public double volume;
    public double turnoverValue;

    public ChartPoint(float price, long time) {
        this.price = price;
        this.time = time;
    }

    public ChartPoint(float price, long time, double volume, double turnoverValue) {
        this(price, time);
        this.volume = volume;
        this.turnoverValue = turnoverValue;
    }

    /**
     * Returns the float price as stored, so a -999999 empty marker comes back unchanged.
     */
    public float getValue() {
        return price;
    }

    public void setValue(float price) {
        this.price = price;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getVolume() {
        return volume;
    }

    public double getTurnoverValue() {
        return turnoverValue;
    }
}
