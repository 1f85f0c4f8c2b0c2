/*
 * Draws a small price-history line on top of SlipLineChart, using either straight segments or
 * smoothed cubic curves, with an optional gradient-filled area under the line. drawContent chooses
 * the pair of passes from drawCubicLine and needDrawArea. The line pass runs before the area pass,
 * so the fill is painted over the stroke. Every pass walks the visible index window starting at
 * displayFrom and turns values into pixels through the base chart's calcValueY. Only the line
 * titled HISTORY_LINE_KEY gets an area fill, and the cubic line pass draws only that line as well.
 */
package com.zaltenia.marketlibrary.ui.others;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.chart.SlipLineChart;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.chart.paint.ChartPaint;
import com.zaltenia.marketlibrary.util.ShaderHelper;

public class KThumbnailLineChart extends SlipLineChart {

    /**
     * Title that marks the series to fill and, in cubic mode, the only series to stroke;
     * KThumbnailLineView gives its single line this title.
     */
    public static final String HISTORY_LINE_KEY = "k_history_line";

    private boolean drawCubicLine = true;
    private boolean needDrawArea = true;
    private Paint linePaint;
    private Paint areaPaint;
    private int lineColor = 0xff666666;
    /**
     * Control-point scale for cubic curves: with 0.98, each control point sits 49% of a step width
     * in from its endpoint.
     */
    private float cubicFactor = 0.98f;

    public KThumbnailLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KThumbnailLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawCubicLine(boolean drawCubicLine) {
        this.drawCubicLine = drawCubicLine;
    }

    public void setNeedDrawArea(boolean needDrawArea) {
        this.needDrawArea = needDrawArea;
    }

    /**
     * Clamps negative values to the y of the zero baseline from calcBaseLineY(0, 0), so the
     * straight-mode fill never dips below it; every other value maps through calcValueY.
     */
    protected float mapValueToY(float value) {
        float baseY;
        if (value < 0) {
            baseY = calcBaseLineY(0, 0);
        } else {
            baseY = calcValueY(value);
        }
        return baseY;
    }

    @Override
    protected void initPaints() {
        super.initPaints();
        // The area paint only gets its fill style here; each area pass gives it a new shader.
        areaPaint = new ChartPaint();
        areaPaint.setStyle(Paint.Style.FILL);

        linePaint = new ChartPaint();
        linePaint.setStyle(Paint.Style.STROKE);
        // The stroke width is 1.5dp, converted to pixels for the current display density.
        linePaint.setStrokeWidth(dpToPx(getContext(), 1.5f));
        linePaint.setColor(lineColor);
    }

    /**
     * Left empty so the thumbnail shows no highlight from the base chart.
     */
    @Override
    protected void drawHighlight(Canvas canvas) {

    }

    /**
     * Straight-segment pass for every displayed line, advancing x by one stick-line width per
     * index. Entries whose date is 0 are gaps: they get y -1, and no segment starts or ends at
     * them.
     */
    @Override
    protected void drawLineSeries(Canvas canvas) {
        if (linesData == null) {
            return;
        }
        // Reset on every pass, so afterwards these hold the position of the last dated entry seen
        // in the last line that was walked.
        lastPointY = 0;
        lastPointX = 0;
        for (int i = 0; i < linesData.size(); i++) {
            ChartLine<ChartPoint> line = linesData.get(i);
            if (line != null && line.isDisplay()) {
                ChartEntries<ChartPoint> points = line.getLineData();
                if (points == null) {
                    continue;
                }
                float w = getStickLineWidth();
                float pointStartX = getLineStartX();
                PointF previousPoint = null;
                for (int k = displayFrom; k <= getDisplayTo(); k++) {
                    if (k < 0) {
                        continue;
                    }
                    float pointY;
                    float valueY = points.get(k).getValue();
                    if (points.get(k).getDate() == 0L) {
                        pointY = -1;
                    } else {
                        pointY = calcValueY(valueY);
                        lastPointY = pointY;
                        lastPointX = pointStartX;
                    }
                    // The first index in the window only records its point. Each later index draws
                    // from the previous point to its own. Example with displayFrom 5: index 6
                    // draws the segment from 5 to 6. If either end is a gap, the segment is
                    // skipped, but the current point still becomes the previous one so the line
                    // resumes after the gap.
                    if (k > Math.max(displayFrom, 0)) {
                        if (previousPoint == null) {
                            continue;
                        }
                        float py = previousPoint.y;
                        if (py < 0 || pointY < 0) {
                            previousPoint = new PointF(pointStartX, pointY);
                            pointStartX += w;
                            continue;
                        }
                        canvas.drawLine(previousPoint.x, py, pointStartX, pointY, linePaint);
                    }
                    previousPoint = new PointF(pointStartX, pointY);
                    pointStartX += w;
                }
            }
        }
    }

    /**
     * Straight-mode fill: a polygon runs through the history line's points, drops to the data
     * bottom at the last x, returns to the first x and closes.
     */
    protected void drawAreaFill(Canvas canvas) {
        if (linesData == null) {
            return;
        }
        // The shader is rebuilt on every pass from contentRect and gradientColors, so it follows
        // the current size and colors.
        Shader shader = ShaderHelper.createAreaShader(this, contentRect, gradientColors);
        areaPaint.setShader(shader);

        for (int i = 0; i < linesData.size(); i++) {
            ChartLine<ChartPoint> line = linesData.get(i);
            if (line == null || !line.isDisplay() || !line.getTitle().equals(HISTORY_LINE_KEY)) {
                continue;
            }
            ChartEntries<ChartPoint> points = line.getLineData();
            if (points == null) {
                continue;
            }
            float w = getStickLineWidth();
            float pointStartX = getLineStartX();
            float pointX = pointStartX;
            float pointY = 0;
            float valueY;
            // areaPath is an inherited field that is reused, so it is cleared before each line.
            areaPath.reset();
            for (int k = displayFrom; k <= getDisplayTo(); k++) {
                if (k < 0) {
                    continue;
                }
                valueY = points.get(k).getValue();
                pointY = mapValueToY(valueY);
                if (k == Math.max(displayFrom, 0)) {
                    areaPath.moveTo(pointStartX, pointY);
                } else {
                    areaPath.lineTo(pointStartX, pointY);
                }
                // x does not advance on the last index, so the bottom corner sits under the last
                // point. Example with start 0, w 10 and indices 0 to 2: points at x 0, 10 and 20,
                // then corners at (20, bottom) and (0, bottom).
                if (k >= displayFrom && k < getDisplayTo()) {
                    pointStartX += w;
                }
            }
            areaPath.lineTo(pointStartX, chartBounds.getDataBottom());
            areaPath.lineTo(pointX, chartBounds.getDataBottom());
            areaPath.close();
            canvas.drawPath(areaPath, areaPaint);
        }
    }

    /**
     * Also updates the live paint, so it depends on initPaints having created linePaint.
     */
    public void setKLineColor(int lineColor) {
        this.lineColor = lineColor;
        linePaint.setColor(lineColor);
    }

    public void setKLinePaintStrokeWidth(float width) {
        linePaint.setStrokeWidth(width);
    }

    /**
     * The drawing order fixes the layering: the line first, then the fill over it.
     */
    @Override
    protected void drawContent(Canvas canvas) {
        if (!drawCubicLine) {
            drawLineSeries(canvas);
            if (needDrawArea) {
                drawAreaFill(canvas);
            }
        } else {
            drawLinePath(canvas);
            if (needDrawArea) {
                drawGradientArea(canvas);
            }
        }
    }

    /**
     * Cubic line pass. It only draws the history line, and only when that line has more entries
     * than getDisplayTo(). Each x is computed as start + k * w from the absolute index.
     */
    private void drawLinePath(Canvas canvas) {
        if (linesData == null) {
            return;
        }
        lastPointY = 0;
        lastPointX = 0;
        for (int i = 0; i < linesData.size(); i++) {
            ChartLine<ChartPoint> line = linesData.get(i);
            if (line == null || !line.isDisplay()) {
                continue;
            }
            ChartEntries<ChartPoint> points = line.getLineData();
            if (points == null) {
                continue;
            }
            float w = getStickLineWidth();
            float pointStartX = getLineStartX();
            if (line.getLineData().size() > getDisplayTo() && line.getTitle().equals(HISTORY_LINE_KEY)) {
                Path p = new Path();
                boolean needMoveTo = false;
                // Walks displayNumber indices from displayFrom and stops at the end of the data.
                for (int k = displayFrom; k < displayFrom + displayNumber; k++) {
                    if (k < 0) {
                        continue;
                    }
                    if (k >= points.size()) {
                        break;
                    }
                    if (k >= points.size()) {
                        return;
                    }
                    float pointY;
                    float valueY = points.get(k).getValue();
                    // Values below -999998 mark empty entries
                    if (valueY < -999998.0f) {
                        pointY = -1;
                    } else {
                        pointY = calcValueY(valueY);
                    }
                    // A gap ends the current subpath, and the next valid point starts a new one
                    // with moveTo.
                    if (pointY < 0) {
                        needMoveTo = true;
                        continue;
                    }
                    float pointX = pointStartX + k * w;
                    if (needMoveTo) {
                        p.moveTo(pointX, pointY);
                        needMoveTo = false;
                    } else {
                        float previousPointX;
                        float previousPointY;
                        // The previous entry here is never a gap, because a gap sets needMoveTo
                        // and the next point takes the moveTo branch. So the previous y can be
                        // recomputed from entry k-1.
                        if (k > Math.max(displayFrom, 0)) {
                            previousPointX = pointX - w;
                            previousPointY = calcValueY(points.get(k - 1).getValue());
                        } else {
                            previousPointX = pointX;
                            previousPointY = pointY;
                        }
                        if (k == Math.max(displayFrom, 0)) {
                            p.moveTo(pointX, pointY);
                        } else {
                            // Both control points keep the y of their own endpoint, which gives
                            // flat tangents. Example with w 10: cPointDx = 10 / 2 * 0.98 = 4.9, so
                            // from (100, y0) to (110, y1) the controls are (104.9, y0) and (105.1,
                            // y1).
                            float cPointDx = (pointX - previousPointX) / 2 * cubicFactor;
                            p.cubicTo(previousPointX + cPointDx, previousPointY, pointX - cPointDx,
                                    pointY, pointX, pointY);
                        }
                    }
                }
                // 画线
                canvas.drawPath(p, linePaint);
            }
        }
    }

    /**
     * Cubic-mode fill for the history line. Each run of non-negative values becomes a closed shape
     * that rises from the data bottom, follows the same curves as the line pass, and drops back to
     * the bottom. The gap threshold here is any negative value, while the line pass uses -999998.
     */
    private void drawGradientArea(Canvas canvas) {
        if (linesData == null) {
            return;
        }
        Shader shader = ShaderHelper.createAreaShader(this, contentRect, gradientColors);
        areaPaint.setShader(shader);
        areaPaint.setStyle(Paint.Style.FILL);
        // Shared by all lines, not reset per line
        boolean needMoveTo = false;

        for (int i = 0; i < linesData.size(); i++) {
            ChartLine<ChartPoint> line = linesData.get(i);
            if (!line.getTitle().equals(HISTORY_LINE_KEY) || !line.isDisplay()) {
                continue;
            }
            ChartEntries<ChartPoint> points = line.getLineData();
            if (points == null) {
                continue;
            }
            float w = getStickLineWidth();
            float pointStartX = getLineStartX();
            areaPath.reset();
            for (int k = displayFrom; k < displayFrom + displayNumber; k++) {
                if (k < 0) {
                    continue;
                }
                if (k >= points.size()) {
                    break;
                }
                if (k >= points.size()) {
                    return;
                }
                final float valueY = points.get(k).getValue();
                float pointY;
                float pointX = pointStartX + k * w;
                // A negative value drops the outline to the bottom one step to the left, under the
                // previous point, and closes that shape.
                if (valueY < 0) {
                    pointY = chartBounds.getDataBottom();
                    areaPath.lineTo(pointX - w, pointY);
                    areaPath.close();
                    needMoveTo = true;
                } else {
                    pointY = calcValueY(valueY);
                    // The first valid value after a gap starts a new shape at the bottom directly
                    // under itself.
                    if (needMoveTo) {
                        areaPath.moveTo(pointX, chartBounds.getDataBottom());
                        areaPath.lineTo(pointX, pointY);
                        needMoveTo = false;
                    } else {
                        float previousPointY;
                        float previousPointX;
                        if (k > Math.max(displayFrom, 0)) {
                            previousPointX = pointX - w;
                            previousPointY = calcValueY(points.get(k - 1).getValue());
                        } else {
                            previousPointX = pointX;
                            previousPointY = pointY;
                        }
                        if (k == Math.max(displayFrom, 0)) {
                            areaPath.moveTo(pointX, chartBounds.getDataBottom());
                            areaPath.lineTo(pointX, pointY);
                        } else {
                            float cPointDx = (pointX - previousPointX) / 2 * cubicFactor;
                            areaPath.cubicTo(previousPointX + cPointDx, previousPointY, pointX - cPointDx,
                                    pointY, pointX, pointY);
                            // The drop to the bottom is added only when the window's last index
                            // holds a valid value. When the loop stops earlier at the end of the
                            // data, the final close joins the last point straight back to the
                            // shape's starting corner.
                            if (k == displayFrom + displayNumber - 1) {
                                areaPath.lineTo(pointX, chartBounds.getDataBottom());
                            }
                        }
                    }
                }
            }
            areaPath.close();
            canvas.drawPath(areaPath, areaPaint);
        }
    }

}
