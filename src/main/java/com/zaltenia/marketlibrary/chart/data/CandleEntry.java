/*
 * One candle holding open, high, low, close and a timestamp, with volume and balance, or change
 * and type, filled in only by the matching longer constructor. High and low double as the positive
 * and negative values, so the vertical range of a candle spans its full wick.
 */
package com.zaltenia.marketlibrary.chart.data;

/**
 * 一根K线：开高低收、时间，及成交量、成交额或涨跌额与类型
 */
public class CandleEntry implements ChartDataPoint {

    private double open;
    private double high;
    private double low;
    private double close;
    private long time;
    private double volume;
    private double balance;
    private double change;
    private String type;

    public CandleEntry(double open, double high, double low, double close, long time) {
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.time = time;
    }

    /**
     * Picked when the last two arguments are both double; change and type stay 0.0 and null.
     */
    public CandleEntry(double open, double high, double low, double close, long time, double volume, double balance) {
        this(open, high, low, close, time);
        this.volume = volume;
        this.balance = balance;
    }

    /**
     * Picked when the last argument is a String; volume and balance stay 0.0.
     */
    public CandleEntry(double open, double high, double low, double close, long time, double change, String type) {
        this(open, high, low, close, time);
        this.change = change;
        this.type = type;
    }

    public double getOpen() {
        return open;
    }

    @Override
    public double getHigh() {
        return high;
    }

    @Override
    public double getLow() {
        return low;
    }

    public double getClose() {
        return close;
    }

    /**
     * 单值图（如利率）用收盘价作为取值
     */
    public double getValue() {
        return close;
    }

    public double getVolume() {
        return volume;
    }

    public double getBalance() {
        return balance;
    }

    public double getChange() {
        return change;
    }

    public String getType() {
        return type;
    }

    @Override
    public long getTime() {
        return time;
    }

    /**
     * Only the time can change after construction; the prices are fixed.
     */
    @Override
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public double getPositiveValue() {
        return high;
    }

    @Override
    public double getNegativeValue() {
        return low;
    }
}
