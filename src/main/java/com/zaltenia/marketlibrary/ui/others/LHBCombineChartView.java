/*
 * Draws a percentage line chart whose title, background, foreground, X titles, markers, cursor,
 * labels and legend hooks are overridden to draw nothing. The grid is dashed: top, bottom and
 * middle horizontal lines and one vertical center line. Y titles get a "% " suffix before the base
 * class draws them. With fixedZeroRate set, adjustZeroRate widens the value range so zero sits in
 * the vertical middle. With drawArea set, onDraw first runs the base drawing and then fills the
 * area under the first line with a gradient built from gradientColors and gradientPositions.
 */
package com.zaltenia.marketlibrary.ui.others;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.chart.SlipLineChart;
import com.zaltenia.marketlibrary.chart.entity.ChartEntries;
import com.zaltenia.marketlibrary.chart.entity.ChartLine;
import com.zaltenia.marketlibrary.chart.entity.ChartPoint;
import com.zaltenia.marketlibrary.chart.paint.ChartPaint;
import com.zaltenia.marketlibrary.util.ShaderHelper;

import java.util.List;

public class LHBCombineChartView extends SlipLineChart {
    protected Paint areaPaint;
    private boolean fixedZeroRate;
    //区域图
    private boolean drawArea;

    public LHBCombineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LHBCombineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void drawTitle(String mainTitle, Canvas canvas) {

    }

    @Override
    public void drawBackground(Canvas canvas) {
        return;
    }

    @Override
    protected void drawHorizontalGrid(Canvas canvas) {
        // The dash pattern is 12 on, 6 off, with phase 1. Because it is set on the shared
        // gridPaint, the effect stays on that paint after this method returns.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{12, 6, 12, 6}, 1));
        canvas.drawLine(chartArea.getLeft(), chartArea.getTop(), chartArea.getRight(), chartArea.getTop(), gridPaint);
        canvas.drawLine(chartArea.getLeft(), chartArea.getBottom(), chartArea.getRight(), chartArea.getBottom(), gridPaint);
        // The middle line sits halfway between the bottom and the content top, not the outer top.
        // For example, content top 20 and bottom 220 give y 120.
        canvas.drawLine(chartArea.getLeft(), (chartArea.getBottom() + chartArea.getContentTop()) / 2f, chartArea.getRight(), (chartArea.getBottom() + chartArea.getContentTop()) / 2f, gridPaint);
    }

    @Override
    protected void drawVerticalGrid(Canvas canvas) {
        gridPaint.setPathEffect(new DashPathEffect(new float[]{12, 6, 12, 6}, 1));
        // A single dashed vertical line at the horizontal center of the chart area.
        canvas.drawLine((chartArea.getLeft() + chartArea.getRight()) / 2f, chartArea.getTop(), (chartArea.getLeft() + chartArea.getRight()) / 2f, chartArea.getBottom(), gridPaint);
    }

    @Override
    public void drawForeground(Canvas canvas) {

    }

    @Override
    protected void drawAxisXTitles(Canvas canvas) {

    }

    @Override
    protected void drawMarkers(Canvas canvas) {

    }

    @Override
    protected void drawCursor(Canvas canvas) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The area is painted after the base drawing, so it lies over what super.onDraw drew.
        super.onDraw(canvas);
        if (drawArea) {
            drawTrendArea(canvas);
        }
    }

    @Override
    protected void drawLabels(Canvas canvas) {

    }

    @Override
    protected void drawLegend(Canvas canvas) {

    }

    @Override
    protected void drawAxisYTitles(Canvas canvas) {
        List<String> titles = getLatitudeTitles();
        if (titles != null)
            for (int i = 0; i < titles.size(); i++) {
                // Changes the list returned by getLatitudeTitles in place, so the base
                // drawAxisYTitles draws the suffixed text.
                titles.set(i, titles.get(i) + "% ");
            }
        super.drawAxisYTitles(canvas);

    }

    @Override
    protected void initPaint() {
        super.initPaint();
        // Fill-style paint whose shader is replaced on every area draw.
        areaPaint = new ChartPaint();
        areaPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 曲线数据为负数是，将0线对齐
     */
    public void setFixedZeroRate(boolean fixedZeroRate) {
        this.fixedZeroRate = fixedZeroRate;
    }

    /**
     * 调整曲线数据为负数是的多空对比
     */
    @Override
    protected void adjustZeroRate() {
        // Mirrors the larger magnitude about zero so both sides are equal. For example, max 8 and
        // min -2 give min -8, and max 3 and min -6 give max 6. When the magnitudes are equal but
        // the values differ, the range is already symmetric and is left as is. When the values are
        // equal, the range is spread to ±value, or set to 0..0 when both are zero.
        if (fixedZeroRate) {
            if (Math.abs(maxValue - 0) > Math.abs(minValue - 0)) {
                minValue = 0 - Math.abs(maxValue - 0);
            } else if (Math.abs(maxValue - 0) == Math.abs(minValue - 0)) {
                if (maxValue == minValue && maxValue > 0) {
                    minValue = 0 - Math.abs(maxValue - 0);
                } else if (maxValue == minValue && maxValue < 0) {
                    maxValue = 0 + Math.abs(minValue - 0);
                } else if (maxValue == minValue) {
                    maxValue = 0;
                    minValue = 0;
                }
            } else {
                maxValue = 0 + Math.abs(minValue - 0);
            }

        }

    }

    /**
     * 画趋势图区域
     */
    public void setDrawArea(boolean drawArea) {
        this.drawArea = drawArea;
    }

    protected void drawTrendArea(Canvas canvas) {
        if (linesData == null) {
            return;
        }
        // The shader is rebuilt on every draw, so changes to the gradient settings take effect at
        // the next draw.
        Shader shader = ShaderHelper.createShader(this, gradientColors, gradientPositions);
        areaPaint.setShader(shader);
        for (int i = 0; i < linesData.size(); i++) {
            ChartLine<ChartPoint> tmp = (ChartLine<ChartPoint>) linesData.get(i);
            if (tmp == null || !tmp.isDisplay()) continue;
            // Only the line at index 0 gets a filled area; any later lines are passed over.
            if (i == 0) {
                ChartEntries<ChartPoint> entries = tmp.getEntries();
                if (entries == null) {
                    continue;
                }
                // Horizontal step between consecutive points; startX walks along the points while
                // firstX keeps the left edge of the shape.
                float lineX = getStickLineWidth();
                float startX = getLineStartX();
                float firstX = getLineStartX();

                linePath.reset();

                for (int j = displayFrom; j <= getDisplayTo(); j++) {
                    if (j < 0) {
                        continue;
                    }
                    ChartPoint p = entries.get(j);
                    float tmpHeight = valueToY(p.getValue());
                    if (j == displayFrom) {
                        linePath.moveTo(startX, tmpHeight);
                    } else {
                        linePath.lineTo(startX, tmpHeight);
                    }
                    // x advances only between points, so after the loop startX is the x of the
                    // last drawn point.
                    if (j >= displayFrom && j < getDisplayTo()) {
                        startX += lineX;
                    }
                }
                // Drops to the content bottom at the last x and runs back to the first x. Closing
                // the path makes the fill cover everything from the curve down to the bottom edge.
                linePath.lineTo(startX, chartArea.getContentBottom());
                linePath.lineTo(firstX, chartArea.getContentBottom());
                linePath.close();
                canvas.drawPath(linePath, areaPaint);
            }


        }

    }

}
