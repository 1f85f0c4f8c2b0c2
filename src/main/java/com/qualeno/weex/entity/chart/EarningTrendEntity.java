package com.qualeno.weex.entity.chart;

import com.google.gson.annotations.SerializedName;

/**
 * One day of a fund's earnings: its performance in percent, or a money-market fund's earnings per 10000
 * (read from the price list).
 */
public class EarningTrendEntity extends TrendEntity {
    @SerializedName(value = "performance", alternate = {"earningsPer10000"})
    private double earning;

    public double getEarning() {
        return earning;
    }
}
