/*
 * Serializable holder of five text fields, each with a plain getter and setter; nothing is checked
 * or derived, so a getter returns exactly what its setter last stored, null included.
 */
package com.qualeno.entity;

/**
 * An A-share quote in the older version's recommended list: symbol, name, price and its change.
 */
public class AGuInfoEntity implements java.io.Serializable {
    private String symbol;
    private String title;
    /**
     * Price, change and change rate are Strings, so callers parse them before any arithmetic or
     * comparison.
     */
    private String price;
    private String change;
    private String changeRate;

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
}
