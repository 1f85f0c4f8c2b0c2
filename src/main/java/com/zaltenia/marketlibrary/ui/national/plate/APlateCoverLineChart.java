/*
 * A SlipLineChart that leaves its grid, bottom-axis, marker and label hooks empty, so only the
 * cover lines are drawn. For each displayed line, drawCoverLines walks the visible index range and
 * joins neighbouring valid points with segments. While drawing it records the last valid point in
 * lastLineX and lastLineY. drawCoverLinesOnly draws the same lines.
 */
package com.zaltenia.marketlibrary.ui.national.plate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.chart.SlipLineChart;
import com.zaltenia.marketlibrary.chart.entity.ChartEntries;
import com.zaltenia.marketlibrary.chart.entity.ChartLine;
import com.zaltenia.marketlibrary.chart.entity.ChartPoint;

public class APlateCoverLineChart extends SlipLineChart {

    public APlateCoverLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APlateCoverLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
    }

    @Override
    protected void drawNoGrid(Canvas c) {
    }

    @Override
    protected void drawNoAxisBottom(Canvas c) {
    }

    @Override
    protected void drawNoMarker(Canvas c) {
    }

    @Override
    protected void drawNoLabels(Canvas c) {
    }

    @Override
    protected void drawCoverLines(Canvas c) {
        //绘画覆盖的折线
        if (linesData == null) {
            return;
        }
        // Reset before every draw, so after the loops they hold the last valid point of the last
        // line that was drawn.
        lastLineY = 0.0F;
        lastLineX = 0.0F;
        for (int i = 0; i < linesData.size(); i++) {
            ChartLine<ChartPoint> coverLine = linesData.get(i);
            //画之前须判断是否显示这条线
            if (coverLine == null || !coverLine.isDisplay()) {
                continue;
            }
            ChartEntries<ChartPoint> lineData = coverLine.getData();
            if (lineData == null) {
                continue;
            }
            linePaint.setColor(coverLine.getColor());

            // draw lines
            float stickLineWidth = getStickLineWidth();
            PointF startPointF = null;

            float x = getLineStartX();
            // The range includes getDisplayTo(). Negative indexes are skipped before x advances,
            // so they take up no width.
            for (int j = displayStart; j <= getDisplayTo(); j++) {
                if (j < 0) continue;
                float value;
                float curY;
                value = lineData.get(j).getValue();
                // 时间为 0 或数值低于 -999998 视为无效点
                if (lineData.get(j).getTime() == 0L || value < -999998.0F) {
                    curY = -1.0F;
                } else {
                    curY = valueToY(value);
                    lastLineY = curY;
                    lastLineX = x;
                }

                if (startPointF != null) {
                    if (startPointF == null) {
                        continue;
                    }
                    // A segment is drawn only when both ends are valid. With indexes 5, 6 and 7,
                    // where 6 is invalid, neither 5-6 nor 6-7 is drawn, and drawing resumes from
                    // 7.
                    if (startPointF.y >= 0.0F && curY >= 0.0F) {
                        c.drawLine(startPointF.x, startPointF.y,
                                x, curY, linePaint);
                    } else {
                        startPointF = new PointF(x, curY);
                        x += stickLineWidth;
                        continue;
                    }
                }

                startPointF = new PointF(x, curY);
                x += stickLineWidth;
            }
        }
    }

    @Override
    protected void drawCoverLinesOnly(Canvas c) {
        drawCoverLines(c);
    }
}
