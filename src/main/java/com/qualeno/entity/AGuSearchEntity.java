package com.qualeno.entity;

import java.io.Serializable;

/**
 * A market (stock, index, currency) in the older version's own list and lookup history (MarketDao), and a
 * search hit; check is "1" when ticked in the edit list.
 */
public class AGuSearchEntity implements Serializable {

    private String symbol;
    private String title;
    private String type;
    private String country;
    private String check;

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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }
}
