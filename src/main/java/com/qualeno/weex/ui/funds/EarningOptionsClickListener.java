/*
 * Binds one fund's kind and product code to the trend view's period tabs; each tap starts a new
 * earning-trend load.
 */
package com.qualeno.weex.ui.funds;

import com.qualeno.weex.enums.FundType;
import com.qualeno.weex.widget.WeexTrendView;

import java.util.Locale;

/**
 * A period tab of the earnings chart loads that period ("month_3", "year_1" ...).
 */
class EarningOptionsClickListener implements WeexTrendView.ChartOptionsListener {
    private final FundsDetailChartView chartView;
    private final FundType fundType;
    private final String productCode;

    EarningOptionsClickListener(FundsDetailChartView chartView, FundType fundType, String productCode) {
        this.chartView = chartView;
        this.fundType = fundType;
        this.productCode = productCode;
    }

    @Override
    public void onClick(WeexTrendView.TimeRange timeRange) {
        // The period key is the constant's name in lower case, e.g. MONTH_3 gives "month_3";
        // Locale.US keeps it the same under any device locale.
        chartView.loadEarningTrend(fundType, productCode, timeRange.name().toLowerCase(Locale.US));
    }
}
