/*
 * Shows the trend chart's long-press details in the chart view's trend info panel. The panel is
 * visible only while the press lasts, and the quote info view, when present, is hidden for that
 * same time.
 */
package com.zaltenia.marketlibrary.ui.hk;

import com.zaltenia.marketlibrary.model.TrendPressInfoEntity;
import com.zaltenia.marketlibrary.ui.base.TrendPressCallback;

class HKTrendPressListener implements TrendPressCallback {
    final HKChartView chartView;
    
    HKTrendPressListener(HKChartView hKChartView) {
        this.chartView = hKChartView;
    }
    
    @Override
    public void onTrendPressInfo(TrendPressInfoEntity trendPressInfoEntity) {
        this.chartView.trendPressInfoView.setPressInfo(trendPressInfoEntity);
    }
    
    @Override
    public void onTrendPressStateChanged(boolean bl) {
        this.chartView.trendPressInfoView.setVisibility(bl ? 0 : 8);
        if (this.chartView.quoteInfoView != null) {
            this.chartView.quoteInfoView.setVisibility(bl ? 8 : 0);
        }
    }
}
