/*
 * Holds the values of one pressed K-line bar as plain public fields, set by whoever fills it.
 */
package com.zaltenia.marketlibrary.model;

/**
 * 长按 K 线时选中的一根：日期、开高低收、昨收、涨跌、成交量额与均线值（无值时为 -999999）
 */
public class KPressInfoEntity {

    public long time;
    public String date;
    public double open;
    public double high;
    public double low;
    public double close;
    public double preClose;
    public double change;
    public double changeRate;
    public double volume;
    public String volumeText;
    public double amount;
    public double ma5;
    public double ma10;
    public double ma20;
    /**
     * Decimal places for prices; it stays 2 unless the filler sets another value.
     */
    public int pricePrecision = 2;
}
