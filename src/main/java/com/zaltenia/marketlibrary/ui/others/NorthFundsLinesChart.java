/*
 * Multi-line chart that adds leader-line labels to data points and reports the touched values to a
 * listener. onDraw draws the base chart and then drawSignLabels. For each visible line,
 * drawSignLabels draws a dashed leader and label text toward a row near the top or the bottom,
 * depending on the sign of the point's change. drawCursor gathers the value at the touch position
 * for each line into a StyleConfig that is reused across calls, and hands it to PressCallback
 * along with the crosshair x. Y titles are spread evenly from the bottom of the chart area to the
 * top of the view, and X titles are left-aligned, centered or right-aligned by position.
 */
package com.zaltenia.marketlibrary.ui.others;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.chart.SlipLineChart;
import com.zaltenia.marketlibrary.chart.entity.ChartEntries;
import com.zaltenia.marketlibrary.chart.entity.ChartLine;
import com.zaltenia.marketlibrary.chart.entity.ChartPoint;
import com.zaltenia.marketlibrary.chart.paint.StrokePaint;
import com.zaltenia.marketlibrary.model.others.LabelEntity;
import com.zaltenia.marketlibrary.model.others.StyleConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NorthFundsLinesChart extends SlipLineChart {
    /**
     * pressData is the same object on every callback, and pressItems is cleared and refilled each
     * time. A listener that keeps a reference will therefore see later changes.
     */
    private StyleConfig pressData = new StyleConfig();
    private Map<String, StyleConfig.StyleItem> pressItems = new LinkedHashMap<>();
    /**
     * A value of 0 leaves linePaint's current color in place.
     */
    private int signColor;
    private Paint linePaint;

    private PressCallback pressCallback;

    public NorthFundsLinesChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NorthFundsLinesChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void drawVerticalGrid(Canvas canvas) {
    }

    @Override
    protected void drawAxisYTitles(Canvas canvas) {
        // Nothing is drawn without at least one title.
        if (latitudeTitles == null) {
            return;
        } else if (latitudeTitles.size() < 1) {
            return;
        }
        float top = chartArea.getBottom();
        // Spacing divides the span from y 0 down to the area bottom. For example, bottom 300 with
        // 3 titles gives a spacing of 150, placing titles at 300, 150 and 0. With one title this
        // divides by zero, but only index 0 is drawn, so the spacing is never used.
        float spaceY = top / (latitudeTitles.size() - 1);

        for (int i = 0; i < latitudeTitles.size(); i++) {
            float startTextX = chartArea.getLeft();
            if (i == 0) {
                // The bottom title is lifted by half a text height so it stays above the bottom
                // edge. Subtracting (descent + ascent) / 2 centers the glyphs vertically on the
                // computed y.
                canvas.drawText(latitudeTitles.get(i), startTextX, chartArea.getBottom() - getTextHeight(axisTextPaint) / 2f - (axisTextPaint.descent() + axisTextPaint.ascent()) / 2, axisTextPaint);
            } else {
                // The other titles are shifted down by half a text height, so the top one at y 0
                // stays inside the view.
                canvas.drawText(latitudeTitles.get(i), startTextX, chartArea.getBottom() - spaceY * i + getTextHeight(axisTextPaint) / 2f - (axisTextPaint.descent() + axisTextPaint.ascent()) / 2, axisTextPaint);
            }
        }
    }

    @Override
    protected void initPaint() {
        super.initPaint();
        // A dashed, antialiased stroke 1dp wide, used for both the leader lines and the label
        // text.
        linePaint = new StrokePaint(this);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(dp2px(getContext(), 1));
        linePaint.setPathEffect(new DashPathEffect(new float[]{8, 6, 8, 6}, 1));
    }

    @Override
    protected void setDefaultTitles() {
        // Three titles with a blank middle one, so only the two ends carry text.
        List<String> number = new ArrayList<>();
        number.add("09:30");
        number.add("");
        number.add("15:00");
        setLongitudeTitles(number);
    }

    @Override
    protected void drawAxisXTitles(Canvas canvas) {
        if (longitudeTitles == null) {
            return;
        } else if (longitudeTitles.size() <= 1) {
            return;
        }

        // When there is effectively no quadrant for X titles, the title height is treated as 0.
        if (getAxisXTitleQuadrantHeight() - 0f < 0.001) {
            axisXTitleHeight = 0f;
        } else {
            axisXTitleHeight = getTextHeight(axisTextPaint);
        }

        float startTextX = chartArea.getLeft();
        float spaceX = getLongitudeSpacing();
        // The baseline sits 10sp below the top of the title band at the bottom of the view.
        float startTextY = super.getHeight() - axisXTitleHeight + sp2px(getContext(), 10);
        for (int i = 0; i < longitudeTitles.size(); i++) {
            if (i == 0) {
                // The first title starts 2px inside the left edge. The last ends exactly at its
                // grid x, and the middle ones are centered. For example, left 0, spacing 100 and a
                // 40px-wide last title with 3 titles place the last title from 160 to 200.
                canvas.drawText(longitudeTitles.get(i), startTextX + 2, startTextY, axisTextPaint);
            } else if (longitudeTitles.size() - 1 == i) {
                canvas.drawText(longitudeTitles.get(i), i * spaceX + startTextX - getTextWidth(longitudeTitles.get(i), axisTextPaint), startTextY, axisTextPaint);
            } else {
                canvas.drawText(longitudeTitles.get(i), spaceX * i + startTextX - getTextWidth(longitudeTitles.get(i), axisTextPaint) / 2f, startTextY, axisTextPaint);

            }
        }
    }

    private void drawSignLabels(Canvas canvas) {
        if (linesData == null) {
            return;
        }
        if (signColor != 0) {
            linePaint.setColor(signColor);
        }
        // Reset so that, after the loop, they hold the position of the last point that has a time.
        lastPointY = 0;
        lastPointX = 0;
        for (int i = 0; i < linesData.size(); i++) {
            ChartLine<ChartPoint> tmp = (ChartLine<ChartPoint>) linesData.get(i);
            if (tmp == null || !tmp.isDisplay()) continue;
            ChartEntries<ChartPoint> entries = tmp.getEntries();
            if (entries == null) {
                continue;
            }
            curvePaint.setColor(tmp.getColor());
            float lineX = getStickLineWidth();
            float startX = getLineStartX();
            PointF startPoint = null;

            for (int j = displayFrom; j <= getDisplayTo(); j++) {
                if (j < 0) {
                    continue;
                }
                LabelEntity p = (LabelEntity) entries.get(j);
                float height = p.getValue();
                float tmpHeight;
                // A time of 0 marks a point with no data; y -1 serves as the flag for it.
                if (p.getTime() == 0) {
                    tmpHeight = -1;
                } else {
                    lastPointY = tmpHeight = valueToY(height);
                    lastPointX = startX;
                }
                // The first drawn index has no previous point, so it only records startPoint
                // below.
                if (j > Math.max(displayFrom, 0)) {
                    if (startPoint == null) {
                        continue;
                    }
                    // When either point lacks data, no label is drawn. The current point still
                    // becomes the previous one, and x still advances.
                    if (startPoint.y < 0 || tmpHeight < 0) {
                        //前一点或当前点无数据时不画标注
                        startPoint = new PointF(startX, tmpHeight);
                        startX += lineX;
                        continue;
                    } else {
                        // The label text comes from the current point p, but its leader starts at
                        // the previous point's position (x1, y1).
                        if (!TextUtils.isEmpty(p.label)) {

                            //标注
                            float x1 = startPoint.x;
                            float y1 = startPoint.y;

                            int lineWidth = dp2px(getContext(), 15);
                            float x2;
                            float y2;
                            String label = p.label;

                            if (p.change > 0) {
                                //相对上次有买入 ，画在上方
                                if (i == 0) {
                                    y2 = chartArea.getTop() + getTextHeight(linePaint) + dp2px(getContext(), 5);
                                } else if (i == 1) {
                                    y2 = chartArea.getTop() + getTextHeight(linePaint) * 2 + dp2px(getContext(), 5);
                                } else {
                                    y2 = chartArea.getTop() + getTextHeight(linePaint) * 3 + dp2px(getContext(), 5);
                                }
                                // The leader goes right when the text fits inside the chart width.
                                // Otherwise it goes left, with the text ending at x2. The lower
                                // branch also counts the 15dp leader length in this check.
                                if (startPoint.x + getTextWidth(label, linePaint) < chartArea.getWidth()) {
                                    //转折
                                    x2 = x1 + lineWidth;
                                    float startTextXn = x2;
                                    canvas.drawLine(x1, y1, x2, y2, linePaint);
                                    canvas.drawText(label, startTextXn, y2 - (linePaint.descent() + linePaint.ascent()) / 2, linePaint);
                                } else {
                                    //转折
                                    x2 = x1 - lineWidth;
                                    float startTextXn = x2 - getTextWidth(label, linePaint);
                                    canvas.drawLine(x1, y1, x2, y2, linePaint);
                                    canvas.drawText(label, startTextXn, y2 - (linePaint.descent() + linePaint.ascent()) / 2, linePaint);
                                }


                            } else {
                                //相对上次减仓 ，画在下方
                                if (i == 0) {
                                    y2 = chartArea.getBottom() - getTextHeight(linePaint) - dp2px(getContext(), 5);
                                } else if (i == 1) {
                                    y2 = chartArea.getBottom() - getTextHeight(linePaint) * 2 - dp2px(getContext(), 5);
                                } else {
                                    y2 = chartArea.getBottom() - getTextHeight(linePaint) * 3 - dp2px(getContext(), 5);
                                }

                                if (startPoint.x + getTextWidth(label, linePaint) + lineWidth < chartArea.getWidth()) {
                                    //转折
                                    x2 = x1 + lineWidth;
                                    float startTextXn = x2;
                                    canvas.drawLine(x1, y1, x2, y2, linePaint);
                                    canvas.drawText(label, startTextXn, y2 - (linePaint.descent() + linePaint.ascent()) / 2, linePaint);
                                } else {
                                    //转折
                                    x2 = x1 - lineWidth;
                                    float startTextXn = x2 - getTextWidth(label, linePaint);
                                    canvas.drawLine(x1, y1, x2, y2, linePaint);
                                    canvas.drawText(label, startTextXn, y2 - (linePaint.descent() + linePaint.ascent()) / 2, linePaint);
                                }
                            }
                        }
                    }
                }
                // The current point becomes the previous one, and x advances one step per
                // displayed index.
                startPoint = new PointF(startX, tmpHeight);
                startX += lineX;
            }


        }


    }

    @Override
    protected void drawOverlay(Canvas canvas) {
        super.drawOverlay(canvas);

    }

    @Override
    protected void drawCursor(Canvas canvas) {
        // A hidden crosshair reports not-visible with the last pressData and draws nothing.
        if (crossHidden) {
            if (pressCallback != null) {
                pressCallback.onPressChanged(false, pressData);
            }
            return;
        }
        if (linesData == null) return;
        if (linesData.isEmpty()) return;
        if (touchX < 0) return;

        // The same index is used for every line, so a step-back made for one line carries over to
        // the lines after it.
        int tmpI = calcDataIndex(touchX);
        pressItems.clear();

        for (int i = 0; i < linesData.size(); i++) {
            ChartLine<ChartPoint> line = (ChartLine<ChartPoint>) linesData.get(i);
            // Any line with no data ends the method without a callback.
            if (line.getEntries().isEmptyData()) return;
            // Steps back over values below -999998, but never before the display start.
            while (line.getEntries().get(tmpI).getValue() < -999998 && tmpI > getDisplayFrom()) {
                tmpI--;
            }
            // An index outside the line's entries ends the method without a callback.
            if (tmpI < 0 || tmpI >= line.getEntries().size()) return;
            ChartPoint currentPoint = line.getEntries().get(tmpI);
            // Points with time 0 add no item.
            if (currentPoint.getTime() > 0) {
                // Items are keyed by title, so lines with the same title share one entry and the
                // last one wins. LinkedHashMap keeps the items in line order.
                StyleConfig.StyleItem styleItem = pressItems.get(line.getTitle());
                if (styleItem == null) {
                    styleItem = new StyleConfig.StyleItem();
                }
                // The index field carries the line's color.
                styleItem.index = line.getColor();
                styleItem.weight = line.getEntries().get(tmpI).getValue();
                styleItem.name = line.getTitle();
                styleItem.unit = "";
                styleItem.selected = true;
                // title holds a date pattern, and startTime ends up as the time from the last line
                // that contributed an item.
                pressData.title = "yyyy-MM-dd HH:mm";
                pressData.startTime = (line.getEntries().get(tmpI)).getTime();

                pressItems.put(line.getTitle(), styleItem);
            }
        }

        pressData.styles = pressItems;

        if (pressCallback != null && !crossHidden) {
            int tmpj = calcDisplayIndex(touchX);
            float lineWidth = getStickLineWidth();
            // Crosshair x is content left plus half a step plus display index times step; for
            // example, left 10, step 4 and index 20 give 92.
            float lineX = chartArea.getContentLeft() + lineWidth / 2 + tmpj * lineWidth;

            pressData.lineWidth = lineX;
            // True when the crosshair lies to the right of the chart's middle.
            pressData.visible = lineX > chartArea.getWidth() / 2f;
            // Reported as visible only when at least one line produced an item.
            pressCallback.onPressChanged(!pressItems.isEmpty(), pressData);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Labels are drawn after the base chart, so they appear on top of the lines.
        drawSignLabels(canvas);
    }

    public void setPressCallback(PressCallback pressCallback) {
        this.pressCallback = pressCallback;
    }

    public void setSignColor(int signColor) {
        this.signColor = signColor;
    }

    public interface PressCallback {
        void onPressChanged(boolean visible, StyleConfig data);
    }
}
