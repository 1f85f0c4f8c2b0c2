package com.zaltenia.marketlibrary.ui.foreign;

import com.zaltenia.marketlibrary.model.KPressInfoEntity;
import com.zaltenia.marketlibrary.ui.base.PressInfoCallback;

/**
 * Long press on the forex K-line: the pressed candle goes to the full-width panel in full screen
 * and to the compact one otherwise; the panel shows only while the press lasts.
 */
class ForexPressInfoListener implements PressInfoCallback {
    final ForexChartView chartView;

    ForexPressInfoListener(ForexChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public void onKPressInfo(KPressInfoEntity entity) {
        if (chartView.fullScreen) {
            chartView.pressFullInfoView.setPressInfo(entity);
        } else {
            chartView.pressInfoView.setPressInfo(entity);
        }
    }

    @Override
    public void onKPressStateChanged(boolean pressed) {
        if (chartView.fullScreen) {
            chartView.pressInfoView.setVisibility(android.view.View.GONE);
            chartView.pressFullInfoView.setVisibility(pressed ? android.view.View.VISIBLE : android.view.View.GONE);
        } else {
            chartView.pressFullInfoView.setVisibility(android.view.View.GONE);
            chartView.pressInfoView.setVisibility(pressed ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
}
