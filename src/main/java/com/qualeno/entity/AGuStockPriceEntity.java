package com.qualeno.entity;

/**
 * An A-share's latest price in the older version's trade screen, as the price API returns it.
 */
public class AGuStockPriceEntity implements java.io.Serializable {
    private String price;

    public String getPrice() {
        return price;
    }
}
