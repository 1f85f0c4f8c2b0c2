/*
 * Bar chart that swaps the normal vertical grid for a single line when the sub-type is
 * reverse_repo and the trend is not full. drawVerticalGrid chooses between the base grid and
 * drawMidLine from subType and fullTrend, which callers set through the setters. Values are
 * formatted through PriceFormatter.
 */
package com.zaltenia.marketlibrary.ui.national;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.util.PriceFormatter;
import com.zaltenia.marketlibrary.chart.ColoredSlipStickChart;

/**
 * 柱状图，逆回购品种在非完整走势时只画中间一条经线
 */

public class AColoredSlipStickChart extends ColoredSlipStickChart{
    private boolean fullTrend;
    private String subType = "";
    private int trendLength = 120;
    public AColoredSlipStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AColoredSlipStickChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float getMidX() {
        // The midpoint is counted in sticks from the line start. For example, a start of 10px, a
        // stick width of 2px and trendLength 120 give x = 10 + 240 = 250.
        return getLineStartX() + trendLength * getStickLineWidth();
    }

    private void drawMidLine(Canvas canvas) {
        gridPaint.setPathEffect(null);
        gridPaint.setColor(longitudeColor);
        final int longitudeNum = getLongitudeNum();
        final float bottom = coordinateHelper.getChartBottom();
        // Only index 1 draws, and only when it is not the last line. So the mid line appears once
        // when longitudeNum is 3 or more, and not at all when it is 2.
        if (longitudeNum > 1) {
            for (int i = 0; i < longitudeNum; i++) {
                if (i != 0 && i != longitudeNum - 1) {
                    if (i == 1) {
                        gridPath.reset();
                        gridPath.moveTo(getMidX(), getBorderWidth());
                        gridPath.lineTo(getMidX(), bottom);
                        canvas.drawPath(gridPath, gridPaint);
                    }
                }
            }
        }
    }

    @Override
    protected String formatValue(double value) {
        return PriceFormatter.format(getContext(),value);
    }

    @Override
    protected void drawVerticalGrid(Canvas canvas) {
        // A null or empty subType takes the base grid, the same as any other sub-type.
        if (!TextUtils.isEmpty(subType) && TextUtils.equals(subType, "reverse_repo")) {
            if (fullTrend) {
                super.drawVerticalGrid(canvas);
            } else {
                drawMidLine(canvas);
            }
        } else {
            super.drawVerticalGrid(canvas);
        }
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setFullTrend(boolean fullTrend) {
        this.fullTrend = fullTrend;
    }
}
