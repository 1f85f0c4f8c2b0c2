/*
 * Turns a chart's touch events into its touch point. Down and move store the finger's coordinates
 * and stop the parent from intercepting, so a sideways drag stays with the chart. Up and cancel
 * clear the point and let the parent intercept again.
 */
package com.zaltenia.marketlibrary.ui.calendar.helper;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.zaltenia.marketlibrary.ui.calendar.chart.Chart;

/**
 * 图表的按压：按下与移动时记下触点（父视图不再拦截，好让手指横向拖动），松开或取消时清掉
 */
public class ChartTouchHandler {

    public boolean handleTouchEvent(MotionEvent event, Chart chart) {
        ViewParent parent = chart.getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // A new PointF is made for each event instead of one being reused.
                chart.setTouchPoint(new PointF(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                chart.setTouchPoint(null);
                return true;
            // Other actions, such as a second pointer going down, return false and are left to the
            // caller.
            default:
                return false;
        }
    }
}
