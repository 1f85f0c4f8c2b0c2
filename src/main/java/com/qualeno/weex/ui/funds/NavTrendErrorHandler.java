/*
 * Handles a failed nav trend request by logging the throwable's message and giving the chart an
 * empty list marked FundType.OTHER.
 */
package com.qualeno.weex.ui.funds;

import com.qualeno.weex.entity.chart.TrendEntity;
import com.qualeno.weex.enums.FundType;
import com.qualeno.weex.utils.AnimLogger;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * A failed nav trend leaves its chart empty (and stops its loading view).
 */
class NavTrendErrorHandler implements Action1<Throwable> {
    private final FundsDetailChartView chartView;

    NavTrendErrorHandler(FundsDetailChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public void call(Throwable throwable) {
        AnimLogger.log("trend=>" + throwable.getMessage());
        // The type is fixed at OTHER here, whatever the fund's own type; the MM handler passes
        // FundType.MM instead.
        chartView.setNavChartData(new ArrayList<TrendEntity>(), FundType.OTHER);
    }
}
