/*
 * One point in a money-market fund's chart series: the fund's productId and its seven-day
 * annualized yield, dated by the inherited showedDate.
 */
package com.qualeno.weex.entity.chart;

/**
 * 货币型基金净值curl
 *
 */

public class NavMMTrendEntity extends TrendEntity{
     private int productId;
     private double sevenDaysAnnualizedYield;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public double getSevenDaysAnnualizedYield() {
        return sevenDaysAnnualizedYield;
    }

    public void setSevenDaysAnnualizedYield(double sevenDaysAnnualizedYield) {
        this.sevenDaysAnnualizedYield = sevenDaysAnnualizedYield;
    }
}
