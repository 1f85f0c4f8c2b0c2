/*
 * Plain holder for one stock quote, with public fields and no accessors or JSON annotations.
 */
package me.wangyuwei.thoth.entity;

/**
 * <p>
 * 股票数据
 * </p>
 */
public class StockEntity {

    public String symbol;
    public double preclosePx;
    public String prodName;
    public int pricePrecision;
    public double lastPx;

}
