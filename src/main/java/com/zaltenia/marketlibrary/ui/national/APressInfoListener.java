/*
 * Relays K-line long-press events from the chart to the press info panels of an AChartView. The
 * full or compact panel is picked from isFullScreen() at the moment of each call, and the view's
 * fields are read directly.
 */
package com.zaltenia.marketlibrary.ui.national;

import com.zaltenia.marketlibrary.model.KPressInfoEntity;
import com.zaltenia.marketlibrary.ui.base.PressInfoCallback;

/**
 * 长按 K 线：全屏时用完整信息栏，否则用简版，显示期间隐藏周期标签
 */
class APressInfoListener implements PressInfoCallback {

    private final AChartView chartView;

    APressInfoListener(AChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public void onKPressInfo(KPressInfoEntity detailEntity) {
        if (chartView.isFullScreen()) {
            chartView.fullPressInfoView.setPressInfo(detailEntity);
        } else {
            chartView.pressInfoView.setPressInfo(detailEntity);
        }
    }

    @Override
    public void onKPressStateChanged(boolean isPress) {
        if (chartView.isFullScreen()) {
            // The unused panel is hidden each time, so only one panel can be visible whatever mode
            // was in effect before.
            chartView.pressInfoView.setVisibility(AChartView.GONE);
            chartView.fullPressInfoView.setVisibility(isPress ? AChartView.VISIBLE : AChartView.GONE);
        } else {
            chartView.fullPressInfoView.setVisibility(AChartView.GONE);
            chartView.pressInfoView.setVisibility(isPress ? AChartView.VISIBLE : AChartView.GONE);
        }
        // INVISIBLE keeps the tab row's space for the length of the press.
        chartView.tabLayout.setVisibility(isPress ? AChartView.INVISIBLE : AChartView.VISIBLE);
    }
}
