package com.zaltenia.marketlibrary.ui.hk;

import com.zaltenia.marketlibrary.chart.SlipChart;

/**
 * The K-line chart was slid to its earliest candle: the chart view fetches the page before it.
 */
class HKKLineViewListener implements SlipChart.OnLoadMoreListener {
    final HKChartView chartView;

    HKKLineViewListener(HKChartView hKChartView) {
        this.chartView = hKChartView;
    }

    @Override
    public void onLoadMore() {
        this.chartView.loadMoreCandles();
    }
}
