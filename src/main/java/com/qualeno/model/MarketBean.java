/*
 * Holds one quote row with every price figure as a string, so the class does no arithmetic and no
 * formatting. Fields are filled and read one by one through setters and getters. Because the class
 * implements Serializable, serializing a row needs its StockDetailInfo to be serializable too,
 * unless that field is null.
 */
package com.qualeno.model;

import com.qualeno.entity.StockDetailInfo;

/**
 * A market quote row of the older version: symbol, name, type, price and its change, the day's range and number format.
 */
public class MarketBean implements java.io.Serializable {
    /**
     * Kept separately from symbol; the class never relates the two.
     */
    private String id;
    private String symbol;
    private String title;
    private String type;
    /**
     * Text, not a number; nothing here parses it or applies numberFormat to it.
     */
    private String price;
    private String change;
    /**
     * Not derived from change, price or prevClose here; each is stored as supplied, so nothing
     * keeps them consistent with one another.
     */
    private String changeRate;
    private String open;
    private String prevClose;
    private String dayRangeHigh;
    private String dayRangeLow;
    /**
     * Carried alongside the figures as text; this class never applies it.
     */
    private String numberFormat;
    /**
     * Java serialization writes this object with the row, so a non-null value that is not
     * Serializable makes writing the row throw NotSerializableException.
     */
    private StockDetailInfo stockDetailInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getChangeRate() {
        return changeRate;
    }

    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getPrevClose() {
        return prevClose;
    }

    public void setPrevClose(String prevClose) {
        this.prevClose = prevClose;
    }

    public String getDayRangeHigh() {
        return dayRangeHigh;
    }

    public void setDayRangeHigh(String dayRangeHigh) {
        this.dayRangeHigh = dayRangeHigh;
    }

    public String getDayRangeLow() {
        return dayRangeLow;
    }

    public void setDayRangeLow(String dayRangeLow) {
        this.dayRangeLow = dayRangeLow;
    }

    public String getNumberFormat() {
        return numberFormat;
    }

    public void setNumberFormat(String numberFormat) {
        this.numberFormat = numberFormat;
    }

    public void setStockDetailInfo(StockDetailInfo stockDetailInfo) {
        this.stockDetailInfo = stockDetailInfo;
    }
}
