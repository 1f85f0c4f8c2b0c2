/*
 * Forwards the K-line view's side-item taps to an HKChartView. A tap first records the tapped
 * index on the chart view and then asks its presenter to load that item. The more and refresh taps
 * go to the view and the presenter, and every callback ignores its string argument.
 */
package com.zaltenia.marketlibrary.ui.hk;

import com.zaltenia.marketlibrary.ui.national.AKLineView;

class HKKLineViewListener implements AKLineView.OnSideItemClickListener {
    final HKChartView chartView;
    
    HKKLineViewListener(HKChartView hKChartView) {
        this.chartView = hKChartView;
    }
    
    @Override
    public void onItemClick(String s, int n) {
        this.chartView.sideItemIndex = n;
        this.chartView.chartPresenter.loadSideItem(n);
    }
    
    @Override
    public void onMoreClick(String s) {
        this.chartView.showMoreSideItems();
    }
    
    @Override
    public void onRefreshClick(String s) {
        this.chartView.chartPresenter.reloadSideItem();
    }
}
