/*
 * Holds the values of one pressed minute on the time-share chart as plain public fields.
 */
package com.zaltenia.marketlibrary.model;

/**
 * 长按分时图时选中的一分钟：时间、价格、均价、涨跌与成交量额
 */
public class TrendPressInfoEntity {

    public long time;
    public double price;
    public double avgPrice;
    public double preClose;
    public double change;
    public double changeRate;
    public double volume;
    public double amount;
    /**
     * Decimal places for prices; it stays 2 unless the filler sets another value.
     */
    public int pricePrecision = 2;
}
