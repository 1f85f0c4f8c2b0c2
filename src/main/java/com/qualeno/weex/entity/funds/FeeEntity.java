package com.qualeno.weex.entity.funds;

import com.qualeno.weex.entity.BaseEntity;

/**
 * The fee of buying a fund: a rate (a fraction when unit is "percent", money when "amount") and
 * the discount applied to it (1 = none).
 */
public class FeeEntity extends BaseEntity {
    private String unit;
    private double rate;
    private double discountRate;

    public String getUnit() {
        return unit;
    }

    public double getRate() {
        return rate;
    }

    public double getDiscountRate() {
        return discountRate;
    }
}
