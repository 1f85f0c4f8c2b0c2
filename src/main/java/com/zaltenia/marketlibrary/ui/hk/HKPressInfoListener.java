/*
 * Routes long-press candle details to one of two info panels on an HKChartView, chosen by whether
 * the chart view is in full mode. When the press starts or ends, the panel for the other mode is
 * hidden and the matching panel shows only while the press lasts. The quote info view, if present,
 * takes the opposite state, so it is hidden during a press.
 */
package com.zaltenia.marketlibrary.ui.hk;

import android.view.View;

import com.zaltenia.marketlibrary.model.KPressInfoEntity;
import com.zaltenia.marketlibrary.ui.base.PressInfoCallback;

class HKPressInfoListener implements PressInfoCallback {
    final HKChartView chartView;
    
    HKPressInfoListener(HKChartView hKChartView) {
        this.chartView = hKChartView;
    }
    
    @Override
    public void onKPressInfo(KPressInfoEntity kPressInfoEntity) {
        if (this.chartView.isFullMode()) {
            this.chartView.fullPressInfoView.setPressInfo(kPressInfoEntity);
            return;
        }
        this.chartView.pressInfoView.setPressInfo(kPressInfoEntity);
    }
    
    @Override
    public void onKPressStateChanged(boolean bl) {
        if (this.chartView.isFullMode()) {
            this.chartView.pressInfoView.setVisibility(View.GONE);
            // 0 and 8 are View.VISIBLE and View.GONE, so a true bl shows the full-mode panel.
            this.chartView.fullPressInfoView.setVisibility(bl ? 0 : 8);
        } else {
            this.chartView.fullPressInfoView.setVisibility(View.GONE);
            this.chartView.pressInfoView.setVisibility(bl ? 0 : 8);
        }
        // quoteInfoView may be null, so it is only toggled when present.
        if (this.chartView.quoteInfoView != null) {
            this.chartView.quoteInfoView.setVisibility(bl ? 8 : 0);
        }
    }
}
