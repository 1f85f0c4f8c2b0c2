/*
 * Draws a chart that pairs vertical bars, rising or falling from a zero baseline, with a polyline
 * over the same entries, each series scaled against its own range. updateRanges scans the visible
 * window of NorthFundsEntry items, stores a max/min pair per series in valueRanges, pads it
 * through adjustRanges and builds the left and right axis label strings. onDraw then paints the
 * mid line, bars, polyline and sign annotations in that order, all mapped through valueToY using
 * those stored ranges. While a touch is held, drawCursor snaps a vertical line to an entry and
 * fills the shared pressInfo for PressCallback; notifyPressState sends a final hide event once the
 * touch is released.
 */
package com.zaltenia.marketlibrary.ui.others;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;

import com.zaltenia.marketlibrary.chart.SlipStickChart;
import com.zaltenia.marketlibrary.chart.b.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.b.ChartEntryList;
import com.zaltenia.marketlibrary.chart.c.ChartPaint;
import com.zaltenia.marketlibrary.model.others.NorthFundsEntry;
import com.zaltenia.marketlibrary.model.others.NorthFundsPressInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NorthFundsStickLineChart extends SlipStickChart {

    /**
     * Keys into valueRanges; each key maps to a Pair whose first is the top (max) and second the
     * bottom (min) of that series' scale.
     */
    static final String STICK_TYPE_KEY = "type_stick_key";
    static final String LINE_TYPE_KEY = "type_line_key";
    /**
     * Axis label strings ordered from bottom to top, rebuilt by updateRanges; the last entry also
     * carries the subtitle, if there is one.
     */
    public List<String> stickLabels;
    public List<String> lineLabels;
    public Map<String, Pair<Float, Float>> valueRanges = new HashMap<>();
    private String chartType;
    private String lineSubTitle;
    private String stickSubTitle;
    private int signColor;
    private Paint positiveCandlePaint;
    private Paint negativeCandlePaint;
    private Paint linePaint;
    private Paint dashPaint;
    private int coverLineColor = 0xFF1E70F4;
    /**
     * A single instance is reused and overwritten on every cursor move, so the callback gets the
     * same object each time.
     */
    private NorthFundsPressInfo pressInfo = new NorthFundsPressInfo();
    private PressCallback pressCallback;

    public NorthFundsStickLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NorthFundsStickLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChartType(String type) {
        chartType = type;
    }

    public void setCoverLineColor(int coverLineColor) {
        this.coverLineColor = coverLineColor;
    }

    public void setIPressCallback(PressCallback callback) {
        pressCallback = callback;
    }

    public void setLineSubTitle(String lineSubTitle) {
        this.lineSubTitle = lineSubTitle;
    }

    public void setSignColor(int sign) {
        this.signColor = sign;
    }

    @Override
    public void setStickData(ChartEntryList<ChartDataPoint> withData) {
        if (withData != null) {
            backupStickData = withData;
        }
        stickData = backupStickData;
    }

    public void setStickSubTitle(String stickSubTitle) {
        this.stickSubTitle = stickSubTitle;
    }

    @Override
    protected void adjustRanges() {
        Pair<Float, Float> stickRange = valueRanges.get(STICK_TYPE_KEY);
        Pair<Float, Float> lineRange = valueRanges.get(LINE_TYPE_KEY);
        if (stickRange != null) {
            float max = stickRange.first + (stickRange.first - stickRange.second) * 0.1f;
            float min = stickRange.second - (stickRange.first - stickRange.second) * 0.1f;
            if (max == min) {
                max += 0.05;
                min -= 0.05;
            }

            float value = Math.max(Math.abs(max), Math.abs(min));
            valueRanges.put(STICK_TYPE_KEY, new Pair<>(value, -value));
        }

        // The line range is padded by 10% of its span on each side but not made symmetric: (5, 1)
        // becomes (5.4, 0.6).
        if (lineRange != null) {
            float max = lineRange.first + (lineRange.first - lineRange.second) * 0.1f;
            float min = lineRange.second - (lineRange.first - lineRange.second) * 0.1f;
            if (max == min) {
                max += 0.05;
                min -= 0.05;
            }
            valueRanges.put(LINE_TYPE_KEY, new Pair<>(max, min));
        }
    }

    @Override
    public void drawCursor(Canvas canvas, float x) {
        if (touchReleased) {
            return;
        }

        updateTouchX(x);
        if (touchX < 0) {
            return;
        }

        crossLinePaint.setColor(crossLineColor);
        int index = getIndexAtX(touchX);
        // A negative index from getIndexAtX falls back to the first displayed entry, and an index
        // past the end is clamped to the last one.
        if (index < 0) {
            index = getDisplayFrom();
        }
        if (index >= stickData.size()) {
            index = stickData.size() - 1;
        }

        float stickWidth = getStickLineWidth();
        // Snaps the cursor to the centre of the entry's slot: with a content start of 0, a slot
        // width of 10 and index 3, x = 0 + 5 + 30 = 35.
        x = dataQuadrant.getContentStartX() + (stickWidth / 2.0F) + index * stickWidth;
        canvas.drawLine(x, dataQuadrant.getTop(), x, dataQuadrant.getBottom(), crossLinePaint);

        if (pressCallback != null) {
            NorthFundsEntry entryPoint = (NorthFundsEntry) stickData.get(index);
            if (!touchReleased) {
                pressInfo.stickLabel = "";
                pressInfo.lineLabel = "";
                pressInfo.stickValue = entryPoint.stickValue;
                pressInfo.lineValue = entryPoint.lineValue;
                pressInfo.time = entryPoint.time;
                pressInfo.remark = entryPoint.remark;

                pressInfo.x = x;
                // Compares against half the quadrant width so the listener can place its popup on
                // the opposite side of the cursor.
                pressInfo.onRightHalf = x > dataQuadrant.getWidth() / 2.0F;

                pressInfo.chartType = chartType;

                pressInfo.positiveColor = getPositiveCandleColor();
                pressInfo.negativeColor = getNegativeCandleColor();

                pressCallback.onPress(true, pressInfo);
            }
        }
    }

    @Override
    public void notifyPressState(Canvas canvas) {
        super.notifyPressState(canvas);
        if (touchReleased) {
            if (pressCallback != null) {
                pressCallback.onPress(false, pressInfo);
            }
        }
    }

    /**
     * Left empty without calling super, so the base class's handling of this layer is not run for
     * this chart.
     */
    @Override
    protected void clearOverlay() {

    }

    @Override
    protected void drawForeground(Canvas canvas) {

    }

    @Override
    protected void drawTopLayer(Canvas canvas) {

    }

    @Override
    protected void drawFooter(Canvas canvas) {

    }

    @Override
    protected void drawBackground(Canvas canvas) {
        super.drawBackground(canvas);
    }

    @Override
    protected void drawHighlight(Canvas canvas) {

    }

    @Override
    protected void drawAxes(Canvas canvas) {
        drawAxisLabels(canvas, stickLabels, true);

        // A chartType of "TYPE_PLATE" shows only the stick axis; any other value, or none, shows
        // both axes.
        if (!TextUtils.isEmpty(chartType)) {
            if (chartType.equals("TYPE_PLATE")) {
                drawAxisLabels(canvas, stickLabels, true);
            } else {
                drawAxisLabels(canvas, stickLabels, true);
                drawAxisLabels(canvas, lineLabels, false);
            }
        } else {
            drawAxisLabels(canvas, stickLabels, true);
            drawAxisLabels(canvas, lineLabels, false);
        }
    }

    @Override
    public String formatValue(Object obj) {
        return super.formatValue(obj);
    }

    @Override
    protected void initPaints() {
        super.initPaints();
        positiveCandlePaint = new ChartPaint();
        negativeCandlePaint = new ChartPaint();
        negativeCandlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint = new com.zaltenia.marketlibrary.chart.c.ChartViewPaint(this);
        linePaint.setStrokeWidth(dpToPx(getContext(), 1));

        dashPaint = new com.zaltenia.marketlibrary.chart.c.ChartViewPaint(this);
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(dpToPx(getContext(), 1));
        dashPaint.setPathEffect(new DashPathEffect(new float[]{8, 6, 8, 6}, 1));
    }

    @Override
    protected void drawXLabels(Canvas canvas) {
        if (longitudeTitles == null) {
            return;
        }
        if (longitudeTitles.size() <= 1) {
            return;
        }

        // A title quadrant height of effectively zero leaves no room to reserve for the text, so
        // the reserved height is set to 0.
        if (getAxisXTitleQuadrantHeight() - 0.0f < 0.001) {
            axisXTitleHeight = 0f;
        } else {
            axisXTitleHeight = getTextHeight(labelPaint);
        }

        float left = dataQuadrant.getStartX();
        float step = getLongitudeSpacing();
        float y = super.getHeight() - axisXTitleHeight + spToPx(getContext(), 10);
        for (int i = 0; i < longitudeTitles.size(); i++) {
            String tag;
            if (TextUtils.isEmpty(longitudeTitles.get(i))) {
                tag = "";
            } else {
                tag = longitudeTitles.get(i);
            }

            if (i == 0) {
                canvas.drawText(tag, left + 2, y, labelPaint);
            } else if (longitudeTitles.size() - 1 == i) {
                canvas.drawText(tag, left + i * step - getTextWidth(tag, labelPaint), y, labelPaint);
            } else {
                canvas.drawText(tag, left + i * step - getTextWidth(tag, labelPaint) / 2.0F, y, labelPaint);
            }
        }
    }

    @Override
    protected void drawCandles(Canvas canvas) {
        if (stickData == null) {
            return;
        }
        if (stickData.size() <= 0) {
            return;
        }

        Pair<Float, Float> range = valueRanges.get(STICK_TYPE_KEY);
        if (range == null) {
            return;
        }

        if (!stickFilled) {
            positiveCandlePaint.setStyle(Paint.Style.STROKE);
        } else {
            positiveCandlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        positiveCandlePaint.setColor(getPositiveCandleColor());
        negativeCandlePaint.setColor(getNegativeCandleColor());
        float startX = getStickStartX();
        for (int i = displayFrom; i < displayFrom + displayNumber; i++) {
            NorthFundsEntry entryPoint = (NorthFundsEntry) stickData.get(i);
            float top, bottom;
            if (entryPoint.stickValue <= -999998) {
                startX = startX + getStickSpacing() + getStickWidth();
                continue;
            }

            if (entryPoint.stickValue > 0) {
                top = valueToY((float) entryPoint.stickValue, range.first, range.second);
                bottom = valueToY(0, range.first, range.second);
                canvas.drawRect(startX, top, startX + getStickWidth(), bottom, positiveCandlePaint);
            } else {
                top = valueToY(0, range.first, range.second);
                bottom = valueToY((float) entryPoint.stickValue, range.first, range.second);
                canvas.drawRect(startX, top, startX + getStickWidth(), bottom, negativeCandlePaint);
            }
            startX = startX + getStickSpacing() + getStickWidth();
        }
    }

    /**
     * Maps a value linearly so that max lands on the quadrant top and min on the top plus the
     * content height: with a height of 200, a top of 10 and the range (9, -9), value 0 gives 110
     * and value 9 gives 10.
     */
    protected float valueToY(float value, float max, float min) {
        return dataQuadrant.getContentHeight() * (1 - (value - min) / (max - min)) + dataQuadrant.getTop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawMidLine(canvas);

        drawCandles(canvas);
        drawLineSeries(canvas);
        drawStickLabels(canvas);

        // notify press state
        notifyPressState(canvas);

        drawHighlight(canvas);
    }

    /**
     * Uses the same slot walk and skip rule as drawCandles, so each label lines up with its bar's
     * left edge.
     */
    private void drawStickLabels(Canvas canvas) {
        if (stickData == null) {
            return;
        }
        if (stickData.size() <= 0) {
            return;
        }
        Pair<Float, Float> range = valueRanges.get(STICK_TYPE_KEY);
        if (range == null) {
            return;
        }

        // A signColor of 0 leaves the dash paint with its current colour.
        if (signColor != 0) {
            dashPaint.setColor(signColor);
        }

        float startX = getStickStartX();
        for (int i = displayFrom; i < displayFrom + displayNumber; i++) {
            NorthFundsEntry entryPoint = (NorthFundsEntry) stickData.get(i);

            float top, bottom;

            if (entryPoint.stickValue <= -999998) {
                startX = startX + getStickSpacing() + getStickWidth();
                continue;
            }

            if (entryPoint.stickValue > 0) {
                top = valueToY((float) entryPoint.stickValue, range.first, range.second);
                bottom = valueToY(0, range.first, range.second);
            } else {
                top = valueToY(0, range.first, range.second);
                bottom = valueToY((float) entryPoint.stickValue, range.first, range.second);
            }

            if (!TextUtils.isEmpty(entryPoint.sign)) {
                int length = dpToPx(getContext(), 15);
                int padding = dpToPx(getContext(), 10);
                String label = entryPoint.sign;

                // For a positive bar, the leader runs from the bar's top-left corner up by 10dp
                // and across by 15dp. If the text would pass the quadrant width, the leader and
                // text flip to the left of the bar. Subtracting (descent + ascent) / 2 centres the
                // text vertically on the end of the leader.
                if (entryPoint.stickValue > 0) {
                    if (startX + getTextWidth(label, dashPaint) + length < dataQuadrant.getWidth()) {
                        canvas.drawLine(startX, top, startX + length, top - padding, dashPaint);
                        canvas.drawText(label, startX + length, top - padding - (dashPaint.descent() + dashPaint.ascent()) / 2, dashPaint);
                    } else {
                        canvas.drawLine(startX, top, startX - length, top - padding, dashPaint);
                        canvas.drawText(label, startX - length - getTextWidth(label, dashPaint), top - padding - (dashPaint.descent() + dashPaint.ascent()) / 2, dashPaint);
                    }
                } else {
                    if (startX + getTextWidth(label, dashPaint) + length < dataQuadrant.getWidth()) {
                        canvas.drawLine(startX, bottom, startX + length, bottom + padding, dashPaint);
                        canvas.drawText(label, startX + length, bottom + padding - (dashPaint.descent() + dashPaint.ascent()) / 2, dashPaint);
                    } else {
                        canvas.drawLine(startX, bottom, startX - length, bottom + padding, dashPaint);
                        canvas.drawText(label, startX - length - getTextWidth(label, dashPaint), bottom + padding - (dashPaint.descent() + dashPaint.ascent()) / 2, dashPaint);
                    }
                }
            }

            startX = startX + getStickSpacing() + getStickWidth();
        }
    }

    private void drawMidLine(Canvas canvas) {
        canvas.drawLine(dataQuadrant.getStartX(), (dataQuadrant.getTop() + dataQuadrant.getBottom()) / 2.0F,
                dataQuadrant.getEndX(), (dataQuadrant.getTop() + dataQuadrant.getBottom()) / 2.0F, latitudeLinePaint);
    }

    /**
     * Steps by getStickLineWidth per entry, the same slot width drawCursor uses, starting from
     * getLineStartX.
     */
    private void drawLineSeries(Canvas canvas) {
        if (stickData == null) {
            return;
        }
        if (stickData.size() <= 0) {
            return;
        }
        Pair<Float, Float> range = valueRanges.get(LINE_TYPE_KEY);
        if (range == null) {
            return;
        }

        linePaint.setColor(coverLineColor);
        float stickLineWidth = getStickLineWidth();
        float startX = getLineStartX();
        PointF prevPoint = null;

        for (int i = displayFrom; i < displayFrom + displayNumber; i++) {
            float value;
            NorthFundsEntry entryPoint = (NorthFundsEntry) stickData.get(i);

            if (entryPoint.lineValue > -999998) {
                value = (float) entryPoint.lineValue;
            } else {
                prevPoint = new PointF(startX, -1f);
                startX += stickLineWidth;
                continue;
            }

            value = valueToY(value, range.first, range.second);
            // The first displayed entry only sets the starting point; prevPoint is always set once
            // i is past displayFrom, because every earlier pass assigns it.
            if (i > displayFrom) {
                // skip invalid points
                if (prevPoint.y >= 0) {
                    canvas.drawLine(prevPoint.x, prevPoint.y, startX, value, linePaint);
                }
            }
            prevPoint = new PointF(startX, value);
            startX += stickLineWidth;
        }
    }

    @Override
    protected void reloadData() {
        updateRanges();
    }

    @Override
    protected void updateRanges() {
        valueRanges.clear();
        if (stickData == null || stickData.size() == 0) {
            maxValue = 0;
            minValue = 0;
            valueRanges.put(STICK_TYPE_KEY, new Pair<>(0f, (float) 0));
            valueRanges.put(LINE_TYPE_KEY, new Pair<>(0f, (float) 0));
        } else {
            // Maxima start at -999999 and minima at Float.MAX_VALUE. If no entry in the window
            // passes the -999998 check, the pair keeps these starting values.
            float stickMax = -999999f;
            float stickMin = Float.MAX_VALUE;

            float lineMax = -999999f;
            float lineMin = Float.MAX_VALUE;
            int from = getDisplayFrom();
            // Scans getDisplayFrom to getDisplayTo inclusive and skips negative indices. Stick
            // bounds use the entry's getHigh and getLow rather than stickValue itself.
            for (int i = from; i <= getDisplayTo(); i++) {
                if (i < 0) {
                    continue;
                }
                NorthFundsEntry entryPoint = (NorthFundsEntry) stickData.get(i);
                // check stick bounds
                if (entryPoint.stickValue > -999998) {
                    if (entryPoint.getHigh() > stickMax) {
                        stickMax = (float) entryPoint.getHigh();
                    }

                    if (entryPoint.getLow() < stickMin) {
                        stickMin = (float) entryPoint.getLow();
                    }
                }

                // check line bounds
                if (entryPoint.lineValue > -999998) {
                    if (entryPoint.lineValue > lineMax) {
                        lineMax = (float) entryPoint.lineValue;
                    }
                    if (entryPoint.lineValue < lineMin) {
                        lineMin = (float) entryPoint.lineValue;
                    }
                }
            }
            valueRanges.put(STICK_TYPE_KEY, new Pair<>(stickMax, stickMin));
            valueRanges.put(LINE_TYPE_KEY, new Pair<>(lineMax, lineMin));

            // add some space
            adjustRanges();
        }

        // custom label
        Pair<Float, Float> range = valueRanges.get(STICK_TYPE_KEY);
        if (range != null) {
            stickLabels = buildAxisLabels(range.first, range.second, stickSubTitle, false);
        }

        range = valueRanges.get(LINE_TYPE_KEY);
        if (range != null) {
            lineLabels = buildAxisLabels(range.first, range.second, lineSubTitle, true);
        }
    }

    private void drawAxisLabels(Canvas canvas, List<String> labels, boolean isLeft) {
        if (labels == null) {
            return;
        }
        if (labels.size() < 1) {
            return;
        }

        // Label 0 is placed at the bottom and each later one is one step higher. With a single
        // label the step is never used.
        float step = dataQuadrant.getHeight() / (labels.size() - 1);
        for (int i = 0; i < labels.size(); i++) {
            float x = isLeft ? dataQuadrant.getStartX() : dataQuadrant.getLabelEndX() - getTextWidth(labels.get(i), labelPaint);

            if (i == 0) {
                canvas.drawText(labels.get(i), x, dataQuadrant.getHeight() - getTextHeight(labelPaint) / 2.0F - (labelPaint.descent() + labelPaint.ascent()) / 2, labelPaint);
            } else {
                canvas.drawText(labels.get(i), x, dataQuadrant.getHeight() - i * step + getTextHeight(labelPaint) / 2.0F - (labelPaint.descent() + labelPaint.ascent()) / 2, labelPaint);
            }
        }
    }

    /**
     * Builds getLatitudeNum values evenly spaced from bottom to top: with 5 lines and (9, -9) the
     * step is 4.5, giving -9, -4.5, 0, 4.5, 9. The subtitle is appended after the top value for
     * the left axis and placed before it for the right axis.
     */
    private List<String> buildAxisLabels(float top, float bottom, String sub, boolean isRight) {
        List<String> result = new ArrayList<>();

        float step = (top - bottom) / (getLatitudeNum() - 1);

        for (int i = 0; i < getLatitudeNum() - 1; i++) {
            result.add(formatAxisValue((double) (bottom + i * step)));
        }

        String lastValue = formatAxisValue((double) top);
        if (!TextUtils.isEmpty(sub)) {
            if (isRight) {
                lastValue = sub + "  " + lastValue;
            } else {
                lastValue = lastValue + "  " + sub;
            }
        }
        result.add(lastValue);

        return result;
    }

    /**
     * show is true while the cursor is held, with info updated for the snapped entry, and false
     * once the touch is released.
     */
    public interface PressCallback {
        void onPress(boolean show, NorthFundsPressInfo info);
    }
}
