/*
 * A callback for long presses on the chart. It receives the two text lines to show, and is told
 * when a press starts, moves or ends.
 */
package com.zaltenia.marketlibrary.ui.calendar.chart;

/**
 * 长按日历图表：选中点的两行说明（label1: value1、label2: value2），以及按压开始、移动与结束时的位置
 * （父视图坐标；isLeft 为 true 时信息框应放在按压点左边）
 */
public interface ChartLongPressCallback {

    void setPressContents(String label1, String label2, String value1, String value2);

    void onPressStateChanged(boolean isPress, float pressX, float pressY, boolean isLeft);
}
