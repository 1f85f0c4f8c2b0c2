/*
 * Callback receiving a direction flag, a list of points and a list of long labels.
 */
package com.zaltenia.marketlibrary.callback;

import android.graphics.PointF;

import java.util.List;

public interface OnTrendUnusualPointsCallback {
    void getUnusualPoints(boolean isUp, List<PointF> sparklePoints, List<Long> labels);

}
