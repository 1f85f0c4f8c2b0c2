/*
 * Parses a trend answer into NavTrendEntity days and shows them on the chart view with the fund
 * type given at construction.
 */
package com.qualeno.weex.ui.funds;

import com.qualeno.weex.entity.chart.NavTrendEntity;
import com.qualeno.weex.enums.FundType;

import rx.functions.Action1;

/**
 * Shows a loaded nav trend (days read as NavTrendEntity) on the chart.
 */
class NavTrendSubscriber implements Action1<String> {
    private final FundsDetailChartView chartView;
    private final FundType fundType;

    NavTrendSubscriber(FundsDetailChartView chartView, FundType fundType) {
        this.chartView = chartView;
        this.fundType = fundType;
    }

    @Override
    public void call(String json) {
        // Differs from the MM subscriber only in the entity class that each JSON element is read
        // as.
        chartView.setNavChartData(TrendParser.parse(json, NavTrendEntity.class), fundType);
    }
}
