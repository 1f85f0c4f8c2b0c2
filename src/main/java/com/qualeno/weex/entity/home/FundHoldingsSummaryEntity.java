/*
 * Holds a summary of fund holdings as three doubles: current value, difference and daily
 * difference. Plain setters and getters store and return each value. All three default to 0.0, so
 * an unset summary reads as zero.
 */
package com.qualeno.weex.entity.home;

import com.qualeno.weex.entity.BaseEntity;

public class FundHoldingsSummaryEntity extends BaseEntity {
    private double currentValue;
    private double difference;
    private double dailyDifference;

    public void setCurrentValue(double currentValue) {
        this.currentValue = currentValue;
    }

    public void setDifference(double difference) {
        this.difference = difference;
    }

    public void setDailyDifference(double dailyDifference) {
        this.dailyDifference = dailyDifference;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public double getDifference() {
        return difference;
    }

    public double getDailyDifference() {
        return dailyDifference;
    }
}
