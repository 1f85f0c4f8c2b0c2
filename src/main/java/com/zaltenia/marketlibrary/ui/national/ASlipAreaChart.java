/*
 * Intraday area chart that switches to a reverse-repo layout when subType is reverse_repo.
 * setSubType then picks three time titles instead of five. For any chart type except the five-day
 * trend, the grid draws a single vertical line, and labels sit at the left edge, on the mid line
 * and at the right edge. The five-day trend keeps the base grid but centres each title in its
 * column. Other sub-types use the base drawing throughout.
 */
package com.zaltenia.marketlibrary.ui.national;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.chart.mode.ChartMode;
import com.zaltenia.marketlibrary.chart.SlipAreaChart;

import java.util.List;

/**
 * 分时面积图，逆回购品种使用单独的经线和时间刻度
 */

public class ASlipAreaChart extends SlipAreaChart {
    private String subType = "";
    public ASlipAreaChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ASlipAreaChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float getReverseRepoMidX() {
        // The midpoint is fixed at 120 sticks from the line start. For example, a stick width of
        // 2.5px puts it 300px past the start.
        return getLineStartX() + 120 * getStickLineWidth();
    }

    @Override
    protected void drawVerticalGrid(Canvas canvas) {
        if (!TextUtils.isEmpty(subType) && TextUtils.equals(subType, "reverse_repo")) {
            if (getChartType() == ChartMode.TREND5DAY) {
                super.drawVerticalGrid(canvas);
            } else {
                gridPaint.setPathEffect(null);
                gridPaint.setColor(longitudeColor);
                final int longitudeNum = getLongitudeNum();
                final float bottom = coordinateHelper.getChartBottom();
                if (longitudeNum > 1) {
                    for (int i = 0; i < longitudeNum; i++) {
                        if (i != 0 && i != longitudeNum - 1) {
                            // Only index 1 draws, so one line appears when longitudeNum is 3 or
                            // more, and none when it is 2.
                            if (i == 1) {
                                longitudePath.reset();
                                longitudePath.moveTo(getReverseRepoMidX(), getBorderWidth());
                                longitudePath.lineTo(getReverseRepoMidX(), bottom);
                                canvas.drawPath(longitudePath, gridPaint);
                            }
                        }
                    }
                }
            }
        } else {
            super.drawVerticalGrid(canvas);
        }
    }

    @Override
    protected void drawAxisLabels(Canvas canvas) {
        if (!TextUtils.isEmpty(subType) && TextUtils.equals(subType, "reverse_repo")) {
            // Labels need at least two titles; a null or single-title list draws nothing.
            if (longitudeTitles == null) {
                return;
            }
            if (longitudeTitles.size() <= 1) {
                return;
            }
            // A title quadrant height below 0.001 is treated as no title band, so the height is
            // taken as 0.
            if (getAxisXTitleQuadrantHeight() - 0F < 0.001) {
                axisXTitleHeight = 0F;
            } else {
                axisXTitleHeight = getTextHeight(textPaint);
            }
            final float startX = coordinateHelper.getChartLeft();
            final float eachWidth = getLongitudeSpacing();
            // The baseline sits 10sp below the top of the title band.
            float textBaseline = super.getHeight() - axisXTitleHeight + spToPx(
                    getContext(),
                    10);
            if (getChartType() == ChartMode.TREND5DAY) {
                for (int i = 0; i < longitudeTitles.size(); i++) {
                    // Each title is centred in its column. With startX 0, column width 100 and a
                    // 40px title, i = 1 draws at 50 + 100 - 20 = 130.
                    canvas.drawText(longitudeTitles.get(i),
                            startX + (eachWidth / 2) + i * eachWidth -
                                    measureTextWidth(longitudeTitles.get(i), textPaint) / 2,
                            textBaseline,
                            textPaint);
                }
            } else {
                // Only the first, second and last titles are drawn; any titles between the second
                // and the last are skipped.
                for (int i = 0; i < longitudeTitles.size(); i++) {
                    if (i == 0) {
                        // The first title starts 2px inside the left edge and the second is
                        // centred on the mid line. The last ends at startX + eachWidth * i, for
                        // example 200 with three titles and a column width of 100.
                        canvas.drawText(longitudeTitles.get(i),
                                startX + 2,
                                textBaseline,
                                textPaint);
                    } else if (1 == i) {
                        float x = getReverseRepoMidX();
                        canvas.drawText(longitudeTitles.get(i),
                                x - measureTextWidth(longitudeTitles.get(i), textPaint) / 2,
                                textBaseline,
                                textPaint);
                    } else if (longitudeTitles.size() - 1 == i) {
                        canvas.drawText(longitudeTitles.get(i),
                                startX + eachWidth * i - measureTextWidth(longitudeTitles.get(i), textPaint),
                                textBaseline,
                                textPaint);
                    }
                }
            }
        } else {
            super.drawAxisLabels(canvas);
        }
    }

    public void setSubType(String subType) {
        this.subType = subType;
        // A null or empty subType gets the five standard titles.
        if (!TextUtils.isEmpty(subType) && TextUtils.equals(subType, "reverse_repo")) {
            setTrendTimeTiles(new String[]{"09:30", "11:30/13:00", "15:30"});
        } else {
            setTrendTimeTiles(new String[]{"09:30", "10:30", "11:30/13:00", "14:00", "15:00"});
        }
    }

    @Override
    protected void refreshLayout() {
        super.refreshLayout();
    }
}
