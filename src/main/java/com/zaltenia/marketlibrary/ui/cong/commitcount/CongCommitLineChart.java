/*
 * Line chart for commit counts that draws, on top of the base chart, a translucent gradient fill
 * under each displayed line and then the crosshair. Touch labels show the date of the first line's
 * point under the finger, formatted to the minute, and are empty when there is no data, the index
 * is out of range or the date is not positive.
 */
package com.zaltenia.marketlibrary.ui.cong.commitcount;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.chart.SlipLineChart;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.chart.paint.ChartPaint;
import com.zaltenia.marketlibrary.util.DateFormatter;

public class CongCommitLineChart extends SlipLineChart {

    public CongCommitLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CongCommitLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String formatTouchLabel(float x) {
        if (linesData == null || linesData.size() == 0) {
            return "";
        }
        // Only the first line's dates feed the label, whatever the other lines hold.
        int index = getIndexAt(x);

        long time;
        try {
            time = linesData.get(0).getEntries().get(index).getDate();
        } catch (IndexOutOfBoundsException e) {
            return "";
        }

        return formatTime(time);
    }

    @Override
    protected String formatTime(long x) {
        // Zero or negative times give an empty string, so unset dates show no label.
        if (x <= 0) {
            return "";
        }
        return DateFormatter.format("yyyy-MM-dd HH:mm", x);
    }

    @Override
    protected void initPaints() {
        // The two fields below have no initializers, so values assigned here are kept even if the
        // superclass calls this during its own construction.
        super.initPaints();
        path = new Path();
        paint = new ChartPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The order sets the layering: base chart first, then the fill over it, then the crosshair
        // on top.
        super.onDraw(canvas);
        drawArea(canvas);
        drawCross(canvas);
    }

    @Override
    protected void updateRange() {
        super.updateRange();
    }

    private Path path;
    private Paint paint;

    /**
     * Fills the area below each visible line with a vertical gradient of the line color.
     */
    protected void drawArea(Canvas canvas) {
        if (linesData == null) {
            return;
        }
        // The gradient spans from the top of the view to its full measured height, not just the
        // chart area.
        float bottom = getMeasuredHeight();

        // A single shader built from lineColor, alpha 100 fading to 10, is shared by every line.
        Shader shader = new LinearGradient(0, 0, 0, bottom, new int[]{Color.argb(100, redOf(lineColor), greenOf(lineColor), blueOf(lineColor)),
                Color.argb(10, redOf(lineColor), greenOf(lineColor), blueOf(lineColor))}, null, Shader.TileMode.REPEAT);
        paint.setShader(shader);
        for (int k = 0; k < linesData.size(); k++) {
            ChartLine<ChartPoint> line = linesData.get(k);
            if (line != null && line.isDisplay()) {
                ChartEntries<ChartPoint> entries = line.getEntries();
                if (entries != null) {
                    // Each displayed point gets one slot; with a 300-pixel-wide area and 10
                    // points, slots are 30 wide and the first x sits 15 past the left edge.
                    final float viewWidthPerSpace = chartArea.width() / displayCount;
                    float x = chartArea.left() + viewWidthPerSpace / 2;
                    float y;
                    // The shared path is cleared for each line so shapes of different lines do not
                    // join.
                    path.reset();
                    // Negative indexes are skipped without advancing x.
                    for (int i = this.displayFrom; i < this.displayFrom + displayCount; i++) {
                        if (i >= 0) {
                            float pointValue = entries.get(i).getValue();
                            // Negative values are drawn at the baseline for zero instead of at
                            // their own height.
                            if (pointValue < 0) {
                                y = getBaselineY(0, 0);
                            } else {
                                y = valueToY(pointValue);
                            }
                            // The first point starts at the bottom edge and rises to its value,
                            // and the last drops back to the bottom, so close() seals the shape
                            // along the bottom edge.
                            if (i == displayFrom) {
                                path.moveTo(x, chartArea.bottom());
                                path.lineTo(x, y);
                            } else if (i == displayFrom + displayCount - 1) {
                                path.lineTo(x, y);
                                path.lineTo(x, chartArea.bottom());
                            } else {
                                path.lineTo(x, y);
                            }
                            x += viewWidthPerSpace;
                        }
                    }
                    path.close();
                    canvas.drawPath(path, paint);
                }
            }
        }
    }
}
