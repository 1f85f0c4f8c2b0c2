/*
 * Callback telling outer views whether the chart consumed a gesture.
 */
package com.zaltenia.marketlibrary.chart.event;

/**
 * 图表手势监听：图表是否消费了滑动/长按事件（消费时外层不应再拦截）
 */
public interface IGestureListener {

    void consumedEvent(boolean consumed);
}
