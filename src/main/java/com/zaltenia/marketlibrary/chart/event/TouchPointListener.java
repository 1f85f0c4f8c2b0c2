/*
 * Receives a touch point as it goes down, moves and lifts, each as a PointF.
 */
package com.zaltenia.marketlibrary.chart.event;

import android.graphics.PointF;

/**
 * 触摸点的按下、移动与抬起
 */
public interface TouchPointListener {

    void onTouchDown(PointF pointF);

    void onTouchMove(PointF pointF);

    void onTouchUp(PointF pointF);
}
