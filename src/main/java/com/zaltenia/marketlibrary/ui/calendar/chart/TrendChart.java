/*
 * Draws a two-series trend chart: series 0 as a straight polyline, series 1 as a path with a short
 * horizontal tick at every point over a vertical gradient fill, plus a touch-driven cursor,
 * highlighted point and two-row tooltip. Axis titles and the padded value range come from
 * initAxisX and initAxisY, which read the visible window displayFrom..displayFrom+displayNumber of
 * linesData. Drawing and selection share one value-to-pixel mapping, y = (1 - (v - minValue) /
 * (maxValue - minValue)) * dataHeight + dataTop, and one column layout, with point k centred at
 * leftOffset + columnWidth / 2 + k * columnWidth. In onDraw, drawCursor must run before
 * drawSelectedPoint and drawTooltip, because it is the only step that refreshes selectedX and
 * selectedYs from the touch point.
 */
package com.zaltenia.marketlibrary.ui.calendar.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zaltenia.marketlibrary.util.DateFormatter;
import com.zaltenia.marketlibrary.utils.NumberFormatter;
import com.zaltenia.marketlibrary.ui.calendar.ChartUtils;
import com.zaltenia.marketlibrary.ui.calendar.helper.ChartTextPaint;
import com.zaltenia.marketlibrary.ui.calendar.helper.ChartTouchHandler;
import com.zaltenia.marketlibrary.ui.calendar.helper.CursorPaint;
import com.zaltenia.marketlibrary.ui.calendar.helper.CurvePaint;
import com.zaltenia.marketlibrary.ui.calendar.helper.GradientPaint;
import com.zaltenia.marketlibrary.ui.calendar.entity.CalendarChartDataEntity;
import com.zaltenia.marketlibrary.ui.calendar.entity.CalendarChartSeries;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrendChart extends Chart {

    private CursorPaint cursor;
    /**
     * Padded upper bound of the visible data set by updateRange, so the topmost point sits below
     * the top of the data area rather than on its edge.
     */
    private double maxValue;
    private double minValue;
    private Paint selectedPointPaint;
    private Paint dateTextPaint;
    private Paint valueTextPaint;
    private Paint nameTextPaint;
    private Paint tooltipBorderPaint;
    private Paint tooltipFillPaint;
    private Paint legendTitlePaint;
    private Paint legendTextPaint;
    private CurvePaint curvePaint;
    /**
     * Touch x clamped to the data area by updateSelection; getIndex turns it into an absolute
     * entry index.
     */
    private float selectedX;
    /**
     * Pixel y of the selected entry for each series; allocated with one slot per series in
     * initAxisY and filled only by updateSelection.
     */
    private float[] selectedYs;
    private GradientPaint gradientPaint;
    private Paint linePaint;
    private Paint legendLinePaint;
    private Paint legendDotPaint;
    private Paint series1Paint;
    private Paint series2Paint;
    private List<CalendarChartSeries<CalendarChartDataEntity>> linesData;
    private ChartTouchHandler touchHandler = new ChartTouchHandler();
    /**
     * Digits passed to NumberFormatter by formatValue for the y-axis titles.
     */
    private int decimalPlaces = 2;
    /**
     * Visible-point count from which series 1 ticks switch from a fixed 4dp half-width to a sixth
     * of the column width.
     */
    private int denseThreshold = 12;
    /**
     * Computed once during construction, after the superclass constructor has returned, so it
     * keeps the chartArea left edge and axisPadding from that moment and later changes to them are
     * not seen here.
     */
    private float leftOffset = chartArea.getLeft() + axisPadding;
    /**
     * Suffix appended to both tooltip values; starts empty and is replaced through setUnit.
     */
    private String unit = "";


    public TrendChart(Context context) {
        this(context, null);
    }

    public TrendChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Java runs the field initialisers, including leftOffset and touchHandler, after super returns
     * and before init, so every paint exists before the first onDraw.
     */
    public TrendChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Non-positive times yield an empty string, so unset or epoch-zero timestamps print nothing;
     * other values go through a new SimpleDateFormat on each call.
     */
    public String formatTime(long time) {
        if (time <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("");
        return format.format(new Date(time));
    }


    /**
     * Builds each paint once with its fixed stroke width, text size and anti-aliasing; colours
     * that can change between frames are set again in onDraw.
     */
    private void init() {

        legendTitlePaint = new ChartTextPaint(getContext(), legendTextColor);
        legendLinePaint = new Paint();
        legendTextPaint = new ChartTextPaint(getContext(), legendTextColor);
        legendDotPaint = new Paint();
        legendDotPaint.setStrokeWidth(ChartUtils.dp2px(getContext(), 2f));
        legendDotPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setStrokeWidth(ChartUtils.dp2px(getContext(), 2f));
        linePaint.setAntiAlias(true);

        curvePaint = new CurvePaint(getContext(), curveColor);

        cursor = new CursorPaint(cursorColor);
        selectedPointPaint = new Paint();
        selectedPointPaint.setStyle(Paint.Style.FILL);
        selectedPointPaint.setAntiAlias(true);

        gradientPaint = new GradientPaint();

        tooltipFillPaint = new Paint();
        tooltipFillPaint.setAntiAlias(true);

        series1Paint = new Paint();
        series1Paint.setAntiAlias(true);
        series2Paint = new Paint();
        series2Paint.setAntiAlias(true);

        dateTextPaint = new Paint();
        dateTextPaint.setAntiAlias(true);
        dateTextPaint.setTextSize(ChartUtils.dp2px(getContext(), 12f));

        valueTextPaint = new Paint();
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setTextSize(ChartUtils.dp2px(getContext(), 12.5f));

        nameTextPaint = new Paint();
        nameTextPaint.setAntiAlias(true);
        nameTextPaint.setTextSize(ChartUtils.dp2px(getContext(), 12f));

        tooltipBorderPaint = new Paint();
        tooltipBorderPaint.setAntiAlias(true);
        tooltipBorderPaint.setStrokeWidth(ChartUtils.dp2px(getContext(), 0.5f));
    }

    /**
     * Rebuilds the vertical gradient from the current measured height and reapplies the tooltip
     * and cursor colours on every frame, then paints back to front: fill, lines, cursor, selected
     * point, tooltip.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        LinearGradient lg = new LinearGradient(0f, 0f, 0f, getMeasuredHeight(), new int[]{
                gradientStartColor, gradientEndColor
        }, null, Shader.TileMode.REPEAT);

        gradientPaint.setShader(lg);

        tooltipBorderPaint.setColor(tooltipBorderColor);
        tooltipFillPaint.setColor(tooltipBackgroundColor);
        dateTextPaint.setColor(tooltipDateColor);
        valueTextPaint.setColor(Color.parseColor(""));
        nameTextPaint.setColor(tooltipNameColor);
        cursor.setColor(cursorColor);

        drawGradientArea(canvas);

        drawLineSeries(canvas);

        drawCursor(canvas);

        drawSelectedPoint(canvas);

        drawTooltip(canvas);

    }


    /**
     * Makes one x-axis title per entry of the first series only, so the other series are assumed
     * to share its dates; with no series the inherited titles are left as they were.
     */
    @Override
    protected void initAxisX() {

        List<String> longitudeTitles;

        if (linesData == null || linesData.size() == 0) {
            return;
        }

        longitudeTitles = new ArrayList<>();
        List<CalendarChartDataEntity> entries = linesData.get(0).getData();
        if (entries != null && entries.size() > 0) {
            for (int i = 0; i < entries.size(); i++) {
                longitudeTitles.add(DateFormatter.format("", entries.get(i).getDate()));
            }
        }

        setLongitudeTitles(longitudeTitles);
    }

    /**
     * Recomputes the padded range and resizes selectedYs before any data check, then builds
     * latitudeNum evenly spaced titles; if any series is empty it returns without replacing the
     * titles.
     */
    @Override
    protected void initAxisY() {

        List<String> latitudeTitles;


        updateRange();
        selectedYs = new float[linesData.size()];


        if (linesData == null || linesData.size() == 0) {
            return;
        }

        for (int i = 0; i < linesData.size(); i++) {

            if (linesData.get(i).getData().size() == 0) {
                return;
            }
        }


        latitudeTitles = new ArrayList<>();
        // With minValue 0, maxValue 100 and latitudeNum 5 the interval is 25, so the loop adds 0,
        // 25, 50 and 75 and the last title is maxValue itself, which keeps the top title exact
        // despite float rounding.
        float interval = (float) ((maxValue - minValue) / (latitudeNum - 1));
        for (int i = 0; i < latitudeNum - 1; i++) {
            latitudeTitles.add(formatValue(minValue + i * interval, false));
        }
        latitudeTitles.add(formatValue(maxValue, false));

        setLatitudeTitles(latitudeTitles);

    }


    /**
     * Draws only series 0 and 1; for any later series the colours are set but nothing is painted.
     */
    protected void drawLineSeries(Canvas canvas) {

        if (getLinesData() == null) {
            return;
        }
        for (int i = 0; i < getLinesData().size(); i++) {
            CalendarChartSeries<CalendarChartDataEntity> series = getLinesData().get(i);
            List<CalendarChartDataEntity> entries = series.getData();
            if (series == null || entries == null) {
                continue;
            }
            linePaint.setColor(series.getColor());
            curvePaint.setColor(series.getColor());

            // For example a 300px data width showing 10 points gives 30px columns, so the first
            // point is at leftOffset + 15 and each next one 30px further right.
            float columnWidth = chartArea.getDataWidth() / displayNumber;
            float cx = columnWidth / 2 + leftOffset;
            float cy;
            // Series 0 is a chain of separate segments, each from the previous point to the
            // current one, drawn with linePaint.
            if (i == 0) {
                PointF prevPoint = null;
                // A single entry has no segment to draw, so a 4dp dot is placed at the centre of
                // the chart area instead.
                if (entries.size() == 1) {
                    canvas.drawCircle(chartArea.getWidth() / 2f, chartArea.getHeight()
                            / 2f, ChartUtils.dp2px(getContext(), 4f), linePaint);
                } else {

                    for (int j = displayFrom; j < displayFrom + displayNumber; j++) {
                        // Value-to-pixel mapping: with minValue 0, maxValue 100, value 25, data
                        // height 200 and data top 10, y = (1 - 0.25) * 200 + 10 = 160.
                        cy = (float) ((1 - (((float) entries.get(j).getValue() - minValue)
                                / (maxValue - minValue))) * chartArea.getDataHeight()) + chartArea.getDataTop();
                        if (j > displayFrom) {
                            if (prevPoint == null) {
                                continue;
                            }
                            canvas.drawLine(prevPoint.x, prevPoint.y, cx, cy, linePaint);
                        }
                        prevPoint = new PointF(cx, cy);
                        cx += columnWidth;
                    }

                }

            } else if (i == 1) {

                PointF prevPoint = null;
                Path curve = new Path();
                float curveStrokeWidth;
                for (int j = displayFrom; j < displayFrom + displayNumber; j++) {
                    cy = (float) ((1 - (((float) entries.get(j).getValue() - minValue)
                            / (maxValue - minValue))) * chartArea.getDataHeight()) + chartArea.getDataTop();

                    // Below the threshold the tick half-width is 4dp; otherwise it follows the
                    // column, for example 30px columns give 5px, so ticks shrink instead of
                    // overlapping as more points are shown.
                    if (displayNumber < denseThreshold) {
                        curveStrokeWidth = ChartUtils.dp2px(getContext(), 4f);
                    } else {
                        curveStrokeWidth = columnWidth / 6;
                    }


                    canvas.drawLine(cx - curveStrokeWidth, cy, cx + curveStrokeWidth, cy, linePaint);
                    if (j > displayFrom) {
                        if (prevPoint == null) {
                            continue;
                        }
                    } else {
                        // The first visible point starts the path; every later point extends it
                        // with lineTo, and the whole path is stroked once with curvePaint after
                        // the loop.
                        curve.moveTo(cx, cy);
                    }
                    curve.lineTo(cx, cy);
                    prevPoint = new PointF(cx, cy);
                    cx += columnWidth;
                }

                canvas.drawPath(curve, curvePaint);
            }
        }
    }

    /**
     * Fills the area under series 1 only, using the shader that onDraw set on gradientPaint.
     */
    protected void drawGradientArea(Canvas canvas) {

        if (getLinesData() == null) {
            return;
        }
        for (int i = 0; i < getLinesData().size(); i++) {
            CalendarChartSeries<CalendarChartDataEntity> series = getLinesData().get(i);

            if (i == 1) {
                List<CalendarChartDataEntity> entries = series.getData();


                if (entries != null) {
                    float colWidth = chartArea.getDataWidth() / displayNumber;
                    float curX = colWidth / 2 + leftOffset;

                    float curY;
                    Path polygon = new Path();

                    for (int j = displayFrom; j < displayFrom + displayNumber; j++) {
                        if (j < 0) {
                            continue;
                        }
                        curY = (float) ((1 - (((float) entries.get(j).getValue() - minValue)
                                / (maxValue - minValue))) * chartArea.getDataHeight()) + chartArea.getDataTop();

                        // The polygon starts on the data bottom under the first point, rises to
                        // it, follows each point, and after the last point drops back to the
                        // bottom, so close() seals it along the baseline.
                        if (j == displayFrom) {
                            polygon.moveTo(curX, chartArea.getDataBottom());
                            polygon.lineTo(curX, curY);

                        } else if (j == displayFrom + displayNumber - 1) {
                            polygon.lineTo(curX, curY);
                            polygon.lineTo(curX, chartArea.getDataBottom());
                        } else {
                            polygon.lineTo(curX, curY);
                        }
                        curX += colWidth;
                    }

                    // With a single visible point the first branch alone runs, so the polygon is a
                    // vertical line that encloses no area.
                    polygon.close();
                    canvas.drawPath(polygon, gradientPaint);
                }
            }
        }
    }

    /**
     * Draws a vertical band over the column nearest the touch; nothing is drawn until a touch
     * point exists.
     */
    protected void drawCursor(Canvas canvas) {
        if (touchPoint == null) {
            return;
        }
        // Side effect: this call updates selectedX and selectedYs, which the selected point and
        // tooltip drawn after this read.
        updateSelection(touchPoint.x);
        if (selectedX < 0) {
            return;
        }
        float bottom = chartArea.getHeight();
        int index = getIndex(selectedX);
        float columnWidth = chartArea.getDataWidth() / displayNumber;
        float offsetX = columnWidth / 2 + leftOffset;
        float cx = offsetX + (index - displayFrom) * columnWidth;
        // The band is snapped to the column centre rather than the raw touch x, 25px to each side,
        // running from 2.5dp below the data top to the full chart height.
        canvas.drawRect(cx - 25f, chartArea.getDataTop() + ChartUtils.dp2px(getContext(), 2.5f),
                cx + 25f, bottom, cursor);
    }

    /**
     * Highlights series 0 at the selected column with three filled circles of 15, 10 and 5dp
     * radius, drawn largest first so each smaller one stays visible on top.
     */
    protected void drawSelectedPoint(Canvas canvas) {
        if (touchPoint == null) {
            return;
        }
        if (selectedX < 0) {
            return;
        }
        for (int i = 0; i < selectedYs.length; i++) {
            if (i == 0) {
                // A stored y of exactly 0 is taken as not yet computed, and the raw touch y is
                // used instead.
                float cy = selectedYs[i] == 0 ? touchPoint.y : selectedYs[i];
                int index = getIndex(selectedX);
                float cw = chartArea.getDataWidth() / displayNumber;
                float offsetX = cw / 2 + leftOffset;
                float cx = offsetX + (index - displayFrom) * cw;
                selectedPointPaint.setColor(pointOuterColor);
                canvas.drawCircle(cx, cy, ChartUtils.dp2px(getContext(), 15), selectedPointPaint);
                selectedPointPaint.setColor(pointMiddleColor);
                canvas.drawCircle(cx, cy, ChartUtils.dp2px(getContext(), 10), selectedPointPaint);
                selectedPointPaint.setColor(pointInnerColor);
                canvas.drawCircle(cx, cy, ChartUtils.dp2px(getContext(), 5), selectedPointPaint);
            }

        }

    }


    /**
     * 绘制图例
     *
     * @param canvas
     */
    protected void drawLegend(Canvas canvas) {
        // Does nothing unless the inherited displayLegend flag is set.
        if (!displayLegend) {
            return;
        }

        legendLinePaint.setStrokeWidth(ChartUtils.dp2px(getContext(), 2f));
        legendLinePaint.setAntiAlias(true);
        // 图例文字基线
        float x = chartArea.getDataTop() + ChartUtils.getTextHeight(legendTitlePaint);
        float rdiff = chartArea.getDataWidth();
        float w = 0;
        // First pass measures the whole legend, a 25dp line slot plus the name plus a 10dp gap per
        // series, so it can be aligned to the right of the data width.
        for (int i = 0; i < linesData.size(); i++) {
            int dl = ChartUtils.dp2px(getContext(), 25);
            w += ChartUtils.getTextWidth(legendTitlePaint, linesData.get(i).getName())
                    + dl + ChartUtils.dp2px(getContext(), 10);
        }

        // rdiff becomes the x where the legend starts; w is reset and reused as the running offset
        // for drawing.
        rdiff = rdiff - w;
        w = 0;
        for (int i = 0; i < linesData.size(); i++) {
            legendLinePaint.setColor(linesData.get(i).getColor());
            int dl = ChartUtils.dp2px(getContext(), 25);
            // Each swatch is a 20dp line raised a quarter of the text height above the baseline x,
            // so it lines up with the middle of the name beside it.
            canvas.drawLine(rdiff + w, x - ChartUtils.getTextHeight(legendTitlePaint) / 4,
                    rdiff + w + ChartUtils.dp2px(getContext(), 20), x - ChartUtils.getTextHeight(legendTitlePaint) / 4, legendLinePaint);
            w += dl;
            canvas.drawText(linesData.get(i).getName(), rdiff + w, x, legendTitlePaint);
            w += ChartUtils.getTextWidth(legendTitlePaint, linesData.get(i).getName())
                    + ChartUtils.dp2px(getContext(), 10);
        }
    }


    /**
     * 绘制图例
     *
     * @param canvas
     */
    protected void drawSeriesValues(Canvas canvas) {

        // Prints a left-aligned row of "name: value" for each series at the selected column; it
        // needs a touch and a valid selection.
        if (touchPoint == null) {
            return;
        }
        if (selectedX < 0) {
            return;
        }

        // x is used as the text baseline y, one text height below the data top; drawing starts
        // 10dp right of leftOffset.
        float x = chartArea.getDataTop() + ChartUtils.getTextHeight(legendTextPaint);
        float leftMargin = leftOffset + ChartUtils.dp2px(getContext(), 10);


        float w = 0;
        for (int i = 0; i < linesData.size(); i++) {
            legendDotPaint.setColor(linesData.get(i).getColor());
            canvas.drawCircle(leftMargin + w, x - ChartUtils.getTextHeight(legendTextPaint) / 4,
                    ChartUtils.dp2px(getContext(), 3), legendDotPaint);
            w += ChartUtils.dp2px(getContext(), 8);

            canvas.drawText(linesData.get(i).getName() + ": ", leftMargin + w, x, legendTextPaint);

            w += ChartUtils.getTextWidth(legendTextPaint, linesData.get(i).getName() + "")
                    + ChartUtils.dp2px(getContext(), 2);

            // Empty series show only their name; the last series with data also gets the selected
            // entry's date in parentheses, pulled back 4dp towards its value.
            if (linesData.get(i).getData().size() != 0) {
                canvas.drawText(String.format("", linesData.get(i).getData().get(getIndex(selectedX)).getValue()),
                        leftMargin + w, x, legendTextPaint);
                w += ChartUtils.getTextWidth(legendTextPaint, String.format("", linesData.get(i).getData().get(getIndex(selectedX)).getValue()))
                        + ChartUtils.dp2px(getContext(), 10);
                if (i == linesData.size() - 1) {
                    w -= ChartUtils.dp2px(getContext(), 4);
                    canvas.drawText("(" + DateFormatter.format("", linesData.get(i).getData().get(getIndex(selectedX)).getDate()) + ")",
                            leftMargin + w, x, legendTextPaint);
                }
            }

        }
    }


    /**
     * Draws a box beside the selected column of series 0 with each series' value on a coloured
     * strip, its name, and the year and date of the entry; it needs at least two non-empty series
     * and a touch.
     */
    protected void drawTooltip(Canvas canvas) {

        if (linesData == null || linesData.size() <= 1 || linesData.get(0).getData() == null
                || linesData.get(0).getData().size() == 0
                || linesData.get(1).getData() == null || linesData.get(1).getData().size() == 0) {
            return;
        }
        if (touchPoint == null) {
            return;
        }
        if (selectedX < 0) {
            return;
        }
        // Width of the chart area, used only to choose the side on which the box is placed.
        float rightBoundary = chartArea.getRight() - chartArea.getLeft();
        int index = getIndex(selectedX);
        float columnWidth = chartArea.getDataWidth() / displayNumber;
        // x is the centre of the selected column and y is series 0's point, so the box is centred
        // vertically on that point.
        float x = leftOffset + columnWidth / 2 + (index - displayFrom) * columnWidth;
        float y = selectedYs[0];

        CalendarChartDataEntity entry1 = linesData.get(0).getData().get(getIndex(selectedX));
        CalendarChartDataEntity entry2 = linesData.get(1).getData().get(getIndex(selectedX));

        series1Paint.setColor(linesData.get(0).getColor());
        series2Paint.setColor(linesData.get(1).getColor());


        String valueString1 = String.format("", entry1.value) + unit;
        String valueString2 = String.format("", entry2.value) + unit;

        String name1 = linesData.get(0).getName();
        String name2 = linesData.get(1).getName();

        String year = DateFormatter.format("yyyy", entry1.getDate());
        String date = DateFormatter.format("", entry1.getDate());

        // Each column of the box is as wide as the wider of its two strings, so both rows line up.
        int maxValueWidth = maxTextWidth(valueString1, valueString2, valueTextPaint);
        int maxNameWidth = maxTextWidth(name1, name2, nameTextPaint);
        int maxDateWidth = maxTextWidth(year, date, dateTextPaint);

        int valueRectLength = ChartUtils.getTextHeight(valueTextPaint);
        int dateRectHeight = ChartUtils.dp2px(getContext(), 23);
        int boxpadding = ChartUtils.dp2px(getContext(), 4);
        int tooltipBorderWidth = ChartUtils.dp2px(getContext(), 0.5f);
        int valueSerieRectWidth = maxValueWidth + ChartUtils.dp2px(getContext(), 8.5f) * 2;
        int valueSerieRectHeight = ChartUtils.dp2px(getContext(), 0.5f) * 2 + valueRectLength;
        int hpadding = ChartUtils.dp2px(getContext(), 6);
        // Width is the value strip plus the name and date columns plus their paddings; height is
        // two value rows plus top and bottom padding, split at y into an upper row for series 0
        // and a lower row for series 1.
        int totalTooltipWidth = hpadding * 3 + maxDateWidth + boxpadding * 2 + valueSerieRectWidth + maxNameWidth;
        int totalTooltipHeight = valueSerieRectHeight * 2 + boxpadding * 2;

        int roundCorner = ChartUtils.dp2px(getContext(), 2);

        // Centre x of the value strip for each placement; dateRectHeight is the horizontal gap
        // between the point and the box.
        float rightValueX = x + dateRectHeight + boxpadding + valueSerieRectWidth / 2;
        float leftValueX = x - dateRectHeight - totalTooltipWidth + boxpadding + valueSerieRectWidth / 2;

        int divider = ChartUtils.dp2px(getContext(), 2.5f);


        // Points in the right half get the box to their left, and the others to their right, so
        // the box stays inside the chart.
        if (x > rightBoundary / 2) {
            // Rounded corners need API 21 or later; older devices get square rectangles of the
            // same size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(x - dateRectHeight - totalTooltipWidth - tooltipBorderWidth, y
                                - totalTooltipHeight / 2 - tooltipBorderWidth,
                        x - dateRectHeight + tooltipBorderWidth, y
                                + totalTooltipHeight / 2 + tooltipBorderWidth, roundCorner, roundCorner,
                        tooltipBorderPaint);
                canvas.drawRoundRect(x - dateRectHeight - totalTooltipWidth, y
                                - totalTooltipHeight / 2,
                        x - dateRectHeight, y
                                + totalTooltipHeight / 2, roundCorner, roundCorner,
                        tooltipFillPaint);
            } else {
                canvas.drawRect(x - dateRectHeight - totalTooltipWidth - tooltipBorderWidth, y
                                - totalTooltipHeight / 2 - tooltipBorderWidth,
                        x - dateRectHeight + tooltipBorderWidth, y
                                + totalTooltipHeight / 2 + tooltipBorderWidth,
                        tooltipBorderPaint);
                canvas.drawRect(x - dateRectHeight - totalTooltipWidth, y
                                - totalTooltipHeight / 2,
                        x - dateRectHeight, y
                                + totalTooltipHeight / 2, tooltipFillPaint);
            }

            // The series 0 colour fills the upper half of the value strip and the series 1 colour
            // the lower half, each inset by boxpadding at the outer edge.
            canvas.drawRect(x - dateRectHeight - totalTooltipWidth + boxpadding, y
                            - totalTooltipHeight / 2 + boxpadding,
                    x - dateRectHeight - totalTooltipWidth + boxpadding
                            + valueSerieRectWidth, y,
                    series1Paint);
            canvas.drawRect(x - dateRectHeight - totalTooltipWidth + boxpadding, y,
                    x - dateRectHeight - totalTooltipWidth + boxpadding
                            + valueSerieRectWidth, y
                            + totalTooltipHeight / 2 - boxpadding,
                    series2Paint);
            // Values are centred on leftValueX; the upper row baseline is a quarter of the height
            // above y, less the divider, and the lower row baseline a quarter below y plus the
            // divider.
            canvas.drawText(valueString1, leftValueX - ChartUtils.getTextWidth(valueTextPaint, valueString1) / 2,
                    y - totalTooltipHeight / 4 + ChartUtils.getTextHeight(valueTextPaint) / 2 - divider,
                    valueTextPaint);
            canvas.drawText(valueString2, leftValueX - ChartUtils.getTextWidth(valueTextPaint, valueString2) / 2,
                    y + totalTooltipHeight / 4 + divider,
                    valueTextPaint);
            canvas.drawText(name1, x - dateRectHeight - totalTooltipWidth
                            + boxpadding + valueSerieRectWidth + hpadding,
                    y - totalTooltipHeight / 4 + ChartUtils.getTextHeight(nameTextPaint) / 2 - divider, nameTextPaint);
            canvas.drawText(name2, x - dateRectHeight - totalTooltipWidth
                            + boxpadding + valueSerieRectWidth + hpadding,
                    y + totalTooltipHeight / 4 + divider, nameTextPaint);

            canvas.drawText(year, x - dateRectHeight - totalTooltipWidth
                            + boxpadding + valueSerieRectWidth + maxNameWidth + hpadding * 2,
                    y - totalTooltipHeight / 4 + ChartUtils.getTextHeight(dateTextPaint) / 2 - divider,
                    dateTextPaint);
            canvas.drawText(date, x - dateRectHeight - totalTooltipWidth
                            + boxpadding + valueSerieRectWidth + maxNameWidth + hpadding * 2,
                    y + totalTooltipHeight / 4 + divider,
                    dateTextPaint);
        } else {
            // Mirror of the branch above: the same elements at the same offsets, measured
            // rightwards from x + dateRectHeight.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(x + dateRectHeight - tooltipBorderWidth, y
                                - totalTooltipHeight / 2 - tooltipBorderWidth,
                        x + dateRectHeight + totalTooltipWidth + tooltipBorderWidth, y
                                + totalTooltipHeight / 2 + tooltipBorderWidth, roundCorner, roundCorner,
                        tooltipBorderPaint);
                canvas.drawRoundRect(x + dateRectHeight, y
                                - totalTooltipHeight / 2,
                        x + dateRectHeight + totalTooltipWidth, y
                                + totalTooltipHeight / 2, roundCorner, roundCorner,
                        tooltipFillPaint);
            } else {
                canvas.drawRect(x + dateRectHeight - tooltipBorderWidth, y
                                - totalTooltipHeight / 2 - tooltipBorderWidth,
                        x + dateRectHeight + totalTooltipWidth + tooltipBorderWidth, y
                                + totalTooltipHeight / 2 + tooltipBorderWidth,
                        tooltipBorderPaint);
                canvas.drawRect(x + dateRectHeight, y
                                - totalTooltipHeight / 2,
                        x + dateRectHeight + totalTooltipWidth, y
                                + totalTooltipHeight / 2, tooltipFillPaint);
            }

            canvas.drawRect(x + dateRectHeight + boxpadding, y
                            - totalTooltipHeight / 2 + boxpadding,
                    x + dateRectHeight + boxpadding
                            + valueSerieRectWidth, y,
                    series1Paint);
            canvas.drawRect(x + dateRectHeight + boxpadding, y,
                    x + dateRectHeight + boxpadding
                            + valueSerieRectWidth, y
                            + totalTooltipHeight / 2 - boxpadding,
                    series2Paint);
            canvas.drawText(valueString1, rightValueX - ChartUtils.getTextWidth(valueTextPaint, valueString1) / 2,
                    y - totalTooltipHeight / 4 + ChartUtils.getTextHeight(valueTextPaint) / 2 - divider, valueTextPaint);
            canvas.drawText(valueString2, rightValueX - ChartUtils.getTextWidth(valueTextPaint, valueString2) / 2, y
                    + totalTooltipHeight / 4 + divider, valueTextPaint);
            canvas.drawText(name1, x + dateRectHeight + boxpadding
                            + valueSerieRectWidth + hpadding,
                    y - totalTooltipHeight / 4 + ChartUtils.getTextHeight(nameTextPaint) / 2 - divider, nameTextPaint);
            canvas.drawText(name2, x + dateRectHeight + boxpadding
                            + valueSerieRectWidth + hpadding,
                    y + totalTooltipHeight / 4 + divider, nameTextPaint);

            canvas.drawText(year, x + dateRectHeight + boxpadding + valueSerieRectWidth
                            + maxNameWidth + hpadding * 2,
                    y - totalTooltipHeight / 4 + ChartUtils.getTextHeight(dateTextPaint) / 2 - divider,
                    dateTextPaint);
            canvas.drawText(date, x + dateRectHeight + boxpadding + valueSerieRectWidth
                            + maxNameWidth + hpadding * 2,
                    y + totalTooltipHeight / 4 + divider,
                    dateTextPaint);
        }

    }

    /**
     * All gesture handling is delegated to ChartTouchHandler, whose result is returned as this
     * view's.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchHandler.handleTouchEvent(event, this);
    }

    /**
     * Clamps the touch x into [leftOffset, chartArea right], stores it, and maps each series'
     * entry at that column to a pixel y with the shared value mapping.
     */
    private void updateSelection(float x) {
        if (x < leftOffset) {
            x = leftOffset;
        } else if (x > chartArea.getRight()) {
            x = chartArea.getRight();
        }
        selectedX = x;
        if (linesData.size() == 0) {
            return;
        }
        for (int i = 0; i < linesData.size(); i++) {
            List<CalendarChartDataEntity> entries = linesData.get(i).getData();
            // Series too short for the selected index keep the y they held before.
            if (getIndex(selectedX) < entries.size()) {
                float value = (float) entries.get(getIndex(selectedX)).getValue();
                selectedYs[i] = (float) ((1 - (value - minValue) / (maxValue - minValue)) * chartArea.getDataHeight())
                        + chartArea.getDataTop();
            }
        }
    }

    /**
     * Maps an x in pixels to an absolute entry index: the fraction of the data width is scaled by
     * displayNumber, floored, clamped to 0..displayNumber-1, then shifted by displayFrom.
     */
    private int getIndex(Object valueObj) {
        float val = Float.valueOf(toRatioString(valueObj));
        // For example leftOffset 40, data width 300, x 190 gives 0.5; with 10 visible points that
        // is column 5, and with displayFrom 3 the result is 8.
        int index = (int) Math.floor(val * displayNumber);
        if (index >= displayNumber) {
            index = displayNumber - 1;
        }
        if (index < 0) {
            index = 0;
        }
        return index + displayFrom;
    }

    /**
     * Returns (x - leftOffset) / dataWidth as a string; the argument must be a Float, because the
     * cast to float unboxes it.
     */
    private String toRatioString(Object valueObj) {
        String atStr = String.valueOf((((float) valueObj - leftOffset) / chartArea.getDataWidth()));
        return atStr;
    }

    /**
     * Finds the lowest and highest value across all series inside the visible window only, so
     * scrolling or zooming changes the scale.
     */
    private void updateRange() {
        CalendarChartDataEntity item;
        CalendarChartSeries<CalendarChartDataEntity> series;
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;

        for (int i = 0; i < getLinesData().size(); i++) {
            series = getLinesData().get(i);
            if (series != null && series.getData().size() > 0) {
                // Every non-empty series must hold at least displayFrom + displayNumber entries,
                // or get(j) throws.
                for (int j = displayFrom; j < displayFrom + displayNumber; j++) {
                    item = series.getData().get(j);
                    if (item.getValue() < min) {
                        min = item.getValue();
                    }
                    if (item.getValue() > max) {
                        max = item.getValue();
                    }
                }
            }

        }
        // Pads the span for headroom: min 10 and max 20 give maxValue 22 and minValue 8.5. If
        // every value is the same, both bounds equal that value.
        maxValue = max + 0.2 * (max - min);
        minValue = min - 0.15 * (max - min);
    }

    public List<CalendarChartSeries<CalendarChartDataEntity>> getLinesData() {
        return linesData;
    }

    /**
     * Stores the reference only and triggers no redraw; selectedYs is sized from this list in
     * initAxisY, so the axes must be rebuilt after a list with a different series count is set.
     */
    public void setLinesData(List<CalendarChartSeries<CalendarChartDataEntity>> linesData) {
        this.linesData = linesData;
    }

    /**
     * Delegates to NumberFormatter with this chart's decimalPlaces; initAxisY always passes false
     * for yearFormat.
     */
    protected String formatValue(double value, boolean yearFormat) {
        return NumberFormatter.format(value, decimalPlaces, yearFormat);
    }

    /**
     * Returns the measured width of the wider string; on a tie both widths are the same, so
     * returning str2's width is equivalent.
     */
    private int maxTextWidth(String str1, String str2, Paint paint) {
        if (ChartUtils.getTextWidth(paint, str1) > ChartUtils.getTextWidth(paint, str2)) {
            return ChartUtils.getTextWidth(paint, str1);
        } else {
            return ChartUtils.getTextWidth(paint, str2);
        }
    }

    /**
     * Takes effect on the next tooltip drawn; no redraw is requested here.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }
}
