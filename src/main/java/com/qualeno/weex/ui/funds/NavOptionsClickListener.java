/*
 * Turns a tapped period tab into a nav trend request: the TimeRange constant's name, lower-cased,
 * is the period string passed to the chart view's loadNavTrend with the fund type and product
 * code.
 */
package com.qualeno.weex.ui.funds;

import com.qualeno.weex.enums.FundType;
import com.qualeno.weex.widget.WeexTrendView;

import java.util.Locale;

/**
 * A period tab of the NAV chart loads that period ("month_3", "year_1" ...).
 */
class NavOptionsClickListener implements WeexTrendView.ChartOptionsListener {
    private final FundsDetailChartView chartView;
    private final FundType fundType;
    private final String productCode;

    NavOptionsClickListener(FundsDetailChartView chartView, FundType fundType, String productCode) {
        this.chartView = chartView;
        this.fundType = fundType;
        this.productCode = productCode;
    }

    @Override
    public void onClick(WeexTrendView.TimeRange timeRange) {
        // Locale.US keeps the lower-casing the same on every device locale, including ones with
        // special casing such as Turkish; a constant MONTH_3 becomes "month_3".
        chartView.loadNavTrend(fundType, productCode, timeRange.name().toLowerCase(Locale.US));
    }
}
