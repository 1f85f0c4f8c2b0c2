/*
 * Parses a trend answer into NavMMTrendEntity days and hands them to the chart view with the fund
 * type given at construction.
 */
package com.qualeno.weex.ui.funds;

import com.qualeno.weex.entity.chart.NavMMTrendEntity;
import com.qualeno.weex.enums.FundType;

import rx.functions.Action1;

/**
 * Shows a loaded nav trend (days read as NavMMTrendEntity) on the chart.
 */
class NavMMTrendSubscriber implements Action1<String> {
    private final FundsDetailChartView chartView;
    private final FundType fundType;

    NavMMTrendSubscriber(FundsDetailChartView chartView, FundType fundType) {
        this.chartView = chartView;
        this.fundType = fundType;
    }

    @Override
    public void call(String json) {
        // The parsed list keeps the days in the order of the JSON array.
        chartView.setNavChartData(TrendParser.parse(json, NavMMTrendEntity.class), fundType);
    }
}
