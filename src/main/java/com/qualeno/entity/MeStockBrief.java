package com.qualeno.entity;

/**
 * A stock's short record in the older version's market search: code, number, full and short name.
 */
public class MeStockBrief implements java.io.Serializable {
    private String stockNumber;
    private String stockCode;
    private String name;
    private String shortName;

    public void setStockNumber(String stockNumber) {
        this.stockNumber = stockNumber;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
