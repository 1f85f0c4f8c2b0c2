/*
 * Relays intraday long-press events to the single trend info panel of an AChartView, whatever the
 * full-screen state.
 */
package com.zaltenia.marketlibrary.ui.national;

import com.zaltenia.marketlibrary.model.TrendPressInfoEntity;
import com.zaltenia.marketlibrary.ui.base.TrendPressCallback;

/**
 * 长按分时图：显示分时信息栏，期间隐藏周期标签
 */
class ATrendPressListener implements TrendPressCallback {

    private final AChartView chartView;

    ATrendPressListener(AChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public void onTrendPressInfo(TrendPressInfoEntity pressInfoEntity) {
        chartView.trendPressInfoView.setPressInfo(pressInfoEntity);
    }

    @Override
    public void onTrendPressStateChanged(boolean isPress) {
        chartView.trendPressInfoView.setVisibility(isPress ? AChartView.VISIBLE : AChartView.GONE);
        // INVISIBLE rather than GONE keeps the tab row's space so the layout does not shift during
        // the press.
        chartView.tabLayout.setVisibility(isPress ? AChartView.INVISIBLE : AChartView.VISIBLE);
    }
}
