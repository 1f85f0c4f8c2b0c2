package com.zaltenia.marketlibrary.chart.event;

/**
 * 图表点击监听。单击主图时回调 onChartClicked 与 onSymbolClick，单击副图时回调 onChartClicked 与 nextField，
 * 长按结束后回调 onChartPressed；实现者只需覆写关心的回调
 */
public interface GestureEventListener {

    default void onChartClicked() {
    }

    default void onChartPressed() {
    }

    /**
     * 主图被点击
     */
    default void onSymbolClick() {
    }

    /**
     * 副图被点击：切换到下一个指标
     */
    default void nextField() {
    }
}
