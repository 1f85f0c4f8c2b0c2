/*
 * Takes the answer as an unparsed JSON string; the fund kind is fixed at construction, so one
 * instance serves one fund's chart.
 */
package com.qualeno.weex.ui.funds;

import com.qualeno.weex.entity.chart.EarningTrendEntity;
import com.qualeno.weex.enums.FundType;

import rx.functions.Action1;

/**
 * Shows a loaded earning trend (days read as EarningTrendEntity) on the chart.
 */
class EarningMMTrendSubscriber implements Action1<String> {
    private final FundsDetailChartView chartView;
    private final FundType fundType;

    EarningMMTrendSubscriber(FundsDetailChartView chartView, FundType fundType) {
        this.chartView = chartView;
        this.fundType = fundType;
    }

    @Override
    public void call(String json) {
        // EarningTrendEntity reads performance or earningsPer10000 into earning, so one parse
        // serves both kinds.
        chartView.setEarningChartData(TrendParser.parse(json, EarningTrendEntity.class), fundType);
    }
}
