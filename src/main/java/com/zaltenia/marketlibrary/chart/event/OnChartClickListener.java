package com.zaltenia.marketlibrary.chart.event;

/**
 * The click callbacks under the names the forex chart uses: a tap on the main chart opens the
 * symbol, a tap on the sub chart moves to the next indicator.
 */
public interface OnChartClickListener extends GestureEventListener {

    void onMainChartClick();

    void onSubChartClick();

    @Override
    default void onSymbolClick() {
        onMainChartClick();
    }

    @Override
    default void nextField() {
        onSubChartClick();
    }
}
