/*
 * Callback receiving a direction flag, a list of points, a list of long x values and a float
 * height.
 */
package com.zaltenia.marketlibrary.callback;

import android.graphics.PointF;

import java.util.List;

public interface OnMarketUnusualPointsCallback {
    void getUnusualPoints(boolean isTrendUp, List<PointF> sparklePointF, List<Long> sparkleX, float height);

}
