/*
 * A line chart draws each line against its own vertical range. The first line gets percent labels
 * on the left and the second gets price labels on the right. calcValueRange finds each line's
 * range over the visible window, skipping sentinel values, and builds the label lists. drawLines
 * scales each point through valueToY and breaks the line at points with time 0. drawPressInfo
 * collects the values at the touched slot into one reused StyleConfig and passes it to the press
 * callback. The yRanges map, label lists and press state are shared between these steps and
 * rebuilt on each pass.
 */
package com.zaltenia.marketlibrary.ui.others;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;

import com.zaltenia.marketlibrary.chart.SlipLineChart;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.model.others.StyleConfig;
import com.zaltenia.marketlibrary.model.others.TimedValueEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NorthFundsStockPerLinesChart extends SlipLineChart {

    /**
     * Maps a line index to its (max, min) range; calcValueRange rebuilds it, and drawLines reads
     * it for every line it draws.
     */
    private Map<Integer, Pair<Float, Float>> yRanges = new HashMap<>();
    private List<String> percentLabels;
    private List<String> priceLabels;
    private PressCallback pressCallback;
    /**
     * The same instance is mutated on every press and handed to the callback each time, so a
     * listener that keeps it sees later presses.
     */
    private StyleConfig pressState = new StyleConfig();
    /**
     * Insertion order keeps the overlay rows in line order. Emptied at each press, so a line with
     * no data at the pressed slot has no entry.
     */
    private Map<String, StyleConfig.StyleItem> pressItems = new LinkedHashMap<>();

    public interface PressCallback {
        void onPress(boolean hasData, StyleConfig style);
    }

    public NorthFundsStockPerLinesChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NorthFundsStockPerLinesChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Maps a value linearly so max sits at the data top and min at the data bottom. With min 0,
     * max 10, data height 200 and top 20, the value 5 gives y 120 and the value 10 gives 20.
     */
    protected float valueToY(float state, float yMaxValue, float yMinValue) {
        return (1.0F - (state - yMinValue) / (yMaxValue - yMinValue)) * chartArea.getDataHeight() + chartArea.getDataTop();
    }

    @Override
    protected void calcValueRange() {
        // With no lines the previous ranges and labels stay in place.
        if (lineData.size() == 0) {
            return;
        }
        yRanges.clear();
        for (int i = 0; i < lineData.size(); i++) {
            // The max starts at the sentinel floor and the min at Float.MAX_VALUE, so the first
            // real value replaces both.
            float yMaxValue = -999999;
            float yMinValue = Float.MAX_VALUE;
            ChartEntries<ChartPoint> plotPoints = lineData.get(i).getPoints();
            // An empty line is skipped and gets no entry in yRanges.
            if (plotPoints == null || plotPoints.isEmptyData()) {
                continue;
            }

            // Only the visible window from displayFrom to displayFrom plus getDisplayNumber is
            // scanned; negative slots are skipped.
            int start = this.displayFrom;
            int end = this.displayFrom + getDisplayNumber();
            for (int j = start; j < end; j++) {
                if (j >= 0) {

                    ChartPoint cp = plotPoints.get(j);
                    // Sentinel values below -999998 are ignored, so placeholder points never
                    // stretch the scale.
                    if (cp.getValue() < -999998) {
                        continue;
                    }
                    if (cp.getValue() < yMinValue) {
                        yMinValue = cp.getValue();
                    }
                    if (cp.getValue() > yMaxValue) {
                        yMaxValue = cp.getValue();
                    }
                }
            }

            // No valid point in the visible range
            if (-999999 == yMaxValue && (Float.MAX_VALUE - yMinValue) < 10) {
                yMaxValue = yMinValue = 0;
            } else {
                // The max gains 10% of the span; a positive min then drops by 10% of the new span.
                // For min 2 and max 12 the range becomes 0.9 to 13. For min -5 and max 5 it
                // becomes -5 to 6.
                float diff = yMaxValue - yMinValue;
                yMaxValue += diff * 0.1f;
                // Only positive ranges get extra room below the minimum
                if (yMinValue > 0) {
                    diff = yMaxValue - yMinValue;
                    yMinValue -= diff * 0.1f;
                }

                // A flat line is widened by 0.05 on each side: a constant 3 gives 2.95 to 3.05.
                if (yMaxValue == yMinValue) {
                    yMaxValue += 0.05;
                    yMinValue -= 0.05;
                }
            }
            yRanges.put(i, new Pair<Float, Float>(yMaxValue, yMinValue));
        }
        // A line without a range keeps its previous label list.
        if (yRanges.containsKey(0)) {
            percentLabels = buildLabels(yRanges.get(0).first, yRanges.get(0).second, "%", "比例", false);
        }
        if (yRanges.containsKey(1)) {
            priceLabels = buildLabels(yRanges.get(1).first, yRanges.get(1).second, "", "收盘价", true);
        }

    }

    /**
     * Builds getLatitudeNum evenly spaced labels from min upward, with the last one formatted from
     * max on its own. Only that top label gets the append text, after the value or, with
     * startFromHead, before it. With min 1, max 13 and four latitude lines, the step is 4 and the
     * labels are 1, 5, 9 and 13.
     */
    private List<String> buildLabels(float yMaxValue, float yMinValue, String unit, String append, boolean startFromHead) {
        List<String> labels = new ArrayList<>();
        float diff = (yMaxValue - yMinValue) / (getLatitudeNum() - 1);
        for (int i = 0; i < getLatitudeNum() - 1; i++) {
            String adjustNum = formatValue(i * diff + yMinValue);
            if (!TextUtils.isEmpty(unit)) {
                adjustNum += unit;
            }
            labels.add(adjustNum);
        }
        String adjustNum = formatValue(yMaxValue);
        if (!TextUtils.isEmpty(unit)) {
            adjustNum += unit;
        }
        if (!TextUtils.isEmpty(append)) {
            if (startFromHead) {
                adjustNum = append + "  " + adjustNum;
            } else {
                adjustNum += "  " + append;
            }
        }
        labels.add(adjustNum);
        return labels;
    }


    /**
     * When the cross is hidden the callback is told there is no data and drawing stops. Otherwise
     * the touched slot is looked up in each non-empty line and a row is added per line. The index
     * variable is shared across lines, so a position moved back for one line is the starting point
     * for the next.
     */
    @Override
    protected void drawPressInfo(Canvas canvas) {
        if (crossHidden) {
            if (pressCallback != null) {
                pressCallback.onPress(false, pressState);
            }
            return;
        }
        if (lineData == null) {
            return;
        }
        if (lineData.isEmpty()) {
            return;
        }
        if (touchX < 0) {
            return;
        }
        int index = getIndexByX(touchX);
        pressItems.clear();
        for (int i = 0; i < lineData.size(); i++) {
            ChartLine<ChartPoint> chartLine = lineData.get(i);
            if (chartLine.getPoints().isEmptyData()) {
                continue;
            }
            // Steps left past sentinel slots but not before displayFrom. With slots 48 to 50 as
            // placeholders and a touch on 50, the row shows slot 47.
            while (chartLine.getPoints().get(index).getValue() < -999998
                    && index > getDisplayFrom()) {
                index--;
            }
            if (index < 0) {
                index = getDisplayFrom();
            }
            if (index >= chartLine.getPoints().size()) {
                index = chartLine.getPoints().size() - 1;
            }
            // Points with time 0 add no row.
            if (chartLine.getPoints().get(index).getTime() > 0) {
                // The map was cleared for this press, so an existing item is found only when two
                // lines share a title.
                StyleConfig.StyleItem item = pressItems.get(chartLine.getTitle());
                if (item == null) {
                    item = new StyleConfig.StyleItem();
                }
                item.index = chartLine.getColor();
                item.weight = chartLine.getPoints().get(index).getValue();
                item.name = chartLine.getTitle();
                if (i == 0) {
                    pressState.startTime = chartLine.getPoints().get(index).getTime();
                    item.unit = "%";
                    item.selected = false;
                    item.hidden = false;
                }
                if (i == 1) {
                    item.selected = true;
                    item.hidden = true;
                    item.score = ((TimedValueEntity) chartLine.getPoints().get(index)).amount;
                }
                pressItems.put(chartLine.getTitle(), item);
            }

        }
        pressState.styles = pressItems;
        if (pressCallback == null || crossHidden) {
            return;
        }
        // Centre x of the touched slot: with dataLeft 10, slot width 8, position 12 and
        // displayFrom 2, left is 10 + 4 + 80 = 94. visible is true when that centre lies in the
        // right half of the chart.
        int pos = getIndexByX(touchX);
        float lineWidth = getStickLineWidth();
        float left = chartArea.getDataLeft() + (lineWidth / 2f) + (pos - getDisplayFrom()) * lineWidth;
        pressState.lineWidth = left;
        pressState.visible = left > (chartArea.getTotalWidth() / 2f);
        // hasData is true when at least one line produced a row.
        pressCallback.onPress(!pressItems.isEmpty(), pressState);
    }

    /**
     * Needs at least two titles. The first is drawn left-aligned at the axis, the last
     * right-aligned to end at its grid position and the rest centred on theirs. All share one
     * baseline 10 dp below the title-height line.
     */
    @Override
    protected void drawAxisXTitles(Canvas canvas) {
        if (axisXTitles == null) {
            return;
        }

        if (axisXTitles.size() <= 1) {
            return;
        }

        if (getAxisXTitleQuadrantHeight() - 0 < 0.001) {
            axisXTitleHeight = 0;
        } else {
            axisXTitleHeight = getTextHeight(axisTextPaint);
        }
        float verticalOffset = chartArea.getAxisLeft();
        float xPos = getLongitudeSpacing();
        String showText;

        for (int i = 0; i < axisXTitles.size(); i++) {
            if (TextUtils.isEmpty(axisXTitles.get(i))) {
                showText = "";
            } else {
                showText = axisXTitles.get(i);
            }
            if (i == 0) {
                canvas.drawText(
                        showText, verticalOffset + 2,
                        super.getHeight() - axisXTitleHeight + dpToPx(getContext(), 10),
                        axisTextPaint);
            } else if (axisXTitles.size() - 1 == i) {
                canvas.drawText(
                        showText,
                        xPos * i + verticalOffset - getTextWidth(showText, axisTextPaint),
                        super.getHeight() - axisXTitleHeight + dpToPx(getContext(), 10),
                        axisTextPaint);
            } else {
                canvas.drawText(
                        showText,
                        xPos * i + verticalOffset - getTextWidth(showText, axisTextPaint) / 2,
                        super.getHeight() - axisXTitleHeight + dpToPx(getContext(), 10),
                        axisTextPaint);
            }
        }
    }

    @Override
    protected void initDisplay() {
        super.initDisplay();
    }

    /**
     * Draws each displayed, non-empty line as segments between consecutive visible points, using
     * that line's range from yRanges. Any exception ends drawing for this frame and is printed.
     */
    @Override
    protected void drawLines(Canvas canvas) {
        try {
            if (lineData == null) {
                return;
            }
            lastPointX = lastPointY = 0f;
            for (int nLineIndex = 0; nLineIndex < lineData.size(); nLineIndex++) {
                ChartLine<ChartPoint> chartLine = lineData.get(nLineIndex);
                if (chartLine == null || !chartLine.isDisplay()) {
                    continue;
                }
                PointF ptPre = null;
                ChartEntries<ChartPoint> plotPoints = chartLine.getPoints();
                if (plotPoints == null || plotPoints.isEmptyData()) {
                    continue;
                }
                linePaint.setColor(chartLine.getColor());
                float onePlace = getStickLineWidth();
                float startX = getLineStartX();
                for (int i = this.displayFrom; i <= getDisplayTo(); i++) {
                    if (i >= 0) {
                        float y = plotPoints.get(i).getValue();
                        float dx = startX;
                        float dy;
                        // A time of 0 gets the marker y of -1, which the segment check below
                        // treats as a gap.
                        if (plotPoints.get(i).getTime() == 0) {
                            dy = -1f;
                        } else {
                            dy = lastPointY = valueToY(y,
                                    yRanges.get(nLineIndex).first,
                                    yRanges.get(nLineIndex).second);
                        }
                        // The first visible slot only seeds the previous point; segments start
                        // from the second slot.
                        if (i > Math.max(this.displayFrom, 0)) {
                            if (ptPre == null) {
                                continue;
                            }
                            // A segment with either end marked as a gap is not drawn, but x still
                            // advances so later points stay aligned with their slots.
                            if (ptPre.y < 0 || dy < 0) {
                                ptPre = new PointF(dx, dy);
                                startX += onePlace;
                                continue;
                            }
                            canvas.drawLine(ptPre.x, ptPre.y, dx, dy, linePaint);
                        }

                        lastPointX = dx;
                        ptPre = new PointF(dx, dy);
                        startX += onePlace;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void drawBorder(Canvas canvas) {

    }

    @Override
    protected void drawAxisYTitles(Canvas canvas) {
        drawLabels(canvas, percentLabels, true);
        drawLabels(canvas, priceLabels, false);
    }

    /**
     * Spreads labels evenly over the axis height with index 0 at the bottom. Percent labels sit at
     * the left edge and price labels end at the right edge. The ascent and descent term centres
     * the text on its y. The bottom label is raised by half a text height and the others are
     * lowered by it.
     */
    private void drawLabels(Canvas canvas, List<String> labels, boolean alignLeft) {
        if (labels == null) {
            return;
        }
        if (labels.size() < 1) {
            return;
        }
        final float diff = chartArea.getAxisHeight() / (labels.size() - 1);
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            float x = alignLeft ? chartArea.getAxisLeft() : chartArea.getAxisRight() - getTextWidth(label, axisTextPaint);
            if (i == 0) {
                canvas.drawText(labels.get(i),
                        x,
                        chartArea.getAxisHeight() - getTextHeight(axisTextPaint) / 2f - (axisTextPaint.descent() + axisTextPaint.ascent()) / 2f,
                        axisTextPaint);
            } else {
                canvas.drawText(labels.get(i),
                        x,
                        chartArea.getAxisHeight() - diff * i + getTextHeight(axisTextPaint) / 2f - (axisTextPaint.descent() + axisTextPaint.ascent()) / 2f,
                        axisTextPaint);
            }
        }
    }

    public void setSignColor(int mNorthFundsChartSignColor) {
    }

    @Override
    protected void drawTouchValue(Canvas canvas) {
    }

    /**
     * Only one listener is kept; a new one replaces the old.
     */
    public void setPressCallback(PressCallback callback) {
        this.pressCallback = callback;
    }
}
