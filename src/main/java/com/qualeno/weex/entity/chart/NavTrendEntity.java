/*
 * One point in a non-money fund's chart series, pairing the fund's productId with its navPrice and
 * adjustedPrice at the inherited showedDate.
 */
package com.qualeno.weex.entity.chart;

/**
 * 非货币类基金
 *
 */

public class NavTrendEntity extends TrendEntity{
    private int productId;
    private double navPrice;
    private double adjustedPrice;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public double getNavPrice() {
        return navPrice;
    }

    public void setNavPrice(double navPrice) {
        this.navPrice = navPrice;
    }

    public double getAdjustedPrice() {
        return adjustedPrice;
    }

    public void setAdjustedPrice(double adjustedPrice) {
        this.adjustedPrice = adjustedPrice;
    }
}
