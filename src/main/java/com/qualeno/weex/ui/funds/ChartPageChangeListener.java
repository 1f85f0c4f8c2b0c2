package com.qualeno.weex.ui.funds;

import android.support.v4.view.ViewPager;

/**
 * A swipe of the chart pager selects the matching tab: page 0 earnings, page 1 NAV.
 */
class ChartPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final FundsDetailChartView chartView;

    ChartPageChangeListener(FundsDetailChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public void onPageSelected(int position) {
        chartView.selectChartOptions(position == 0 ? FundsDetailChartView.ChartOption.EARNING_TREND
                : FundsDetailChartView.ChartOption.NAV_TREND);
    }
}
