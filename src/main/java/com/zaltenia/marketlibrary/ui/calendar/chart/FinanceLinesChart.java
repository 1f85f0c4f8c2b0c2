/*
 * Draws a financial-calendar indicator chart from up to two series over the visible window set in
 * Chart. valueRange scales the values to the content height; xFor and yFor map indices and values
 * to pixels. onDraw layers the grid, the date labels and each series, then the selection marker. A
 * long press, detected by the GestureDetector, sets pressing and selects the nearest point. Moves
 * reselect, and lifting clears the press when touchUpDismiss is set. The selected point is either
 * reported to ChartLongPressCallback or drawn as a tooltip box on the chart. setLinesData resets
 * the selection, because the old index may not exist in the new data.
 */
package com.zaltenia.marketlibrary.ui.calendar.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.zaltenia.marketlibrary.ui.calendar.DensityUtils;
import com.zaltenia.marketlibrary.ui.calendar.entity.CalendarChartDataEntity;
import com.zaltenia.marketlibrary.ui.calendar.entity.ChartSeries;
import com.zaltenia.marketlibrary.util.DateFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 财经日历的指标图：两条序列（如公布值与预期值），第一条可画成柱（mainLineIsRec），第二条可画成平滑曲线；
 * 补出来的点（badPoint）所在的线段画成虚线。纵轴为等分的数值刻度（最上一格带单位），横轴标出若干日期。
 * 长按时竖线与圆点标出选中的一期，说明交给 ChartLongPressCallback；没有回调时直接画在图上。
 */
public class FinanceLinesChart extends Chart {

    /**
     * Used when a series' getIndex() is 0. Series 1 and any later series all fall back to the last
     * entry.
     */
    private static final int DEFAULT_COLORS[] = {0xFF1478F0, 0xFFF5A623};

    /**
     * Never null: setLinesData replaces null with an empty list.
     */
    private List<? extends ChartSeries<CalendarChartDataEntity>> linesData = Collections.emptyList();


    private boolean mainLineIsRec;
    private boolean negativeDirection;
    private boolean secondLineCubic;
    private boolean touchUpDismiss = true;
    private int chartTitleNum = 3;
    private float lineSmoothness = 0.16f;
    private String unit = "";
    private ChartLongPressCallback longPressCallback;

    /**
     * Set by a long press or by select. Cleared on lift or cancel, but only when touchUpDismiss is
     * true.
     */
    private boolean pressing;
    /**
     * -1 means nothing is selected. Otherwise it is an absolute item index, clamped by indexAt to
     * the visible points of series 0.
     */
    private int selectedIndex = -1;
    private final GestureDetector gestureDetector;

    /**
     * Shared by the grid, the cursor line and the tooltip border. drawInfoBox switches it to
     * STROKE and back to FILL around the border.
     */
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint infoTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FinanceLinesChart(Context context) {
        this(context, null);
    }

    public FinanceLinesChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FinanceLinesChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gridPaint.setStrokeWidth(borderWidth);
        axisTextPaint.setTextSize(DensityUtils.dpToPx(context, 10));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtils.dpToPx(context, 1.5f));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(DensityUtils.dpToPx(context, 1.5f));
        float dash = DensityUtils.dpToPx(context, 3);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0));
        infoTextPaint.setTextSize(DensityUtils.dpToPx(context, 11));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                pressing = true;
                // Stops a scrolling parent from taking the drag while the selection follows the
                // finger. onTouchEvent releases this on lift or cancel.
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // Selects the point under the press position.
                select(e.getX());
            }
        });
    }

    // ---------------------------------------------------------------- data

    public void setLinesData(List<? extends ChartSeries<CalendarChartDataEntity>> linesData) {
        // Reset here because the previous index may point past the end of the new data.
        this.linesData = linesData == null ? Collections.<ChartSeries<CalendarChartDataEntity>>emptyList() : linesData;
        selectedIndex = -1;
        invalidate();
    }

    public List<? extends ChartSeries<CalendarChartDataEntity>> getLinesData() {
        return linesData;
    }

    private List<CalendarChartDataEntity> items(int series) {
        // A missing series, or one with null items, yields an empty list, so callers can use
        // size() and loops without null checks.
        if (series >= linesData.size() || linesData.get(series).getItems() == null) {
            return Collections.emptyList();
        }
        return linesData.get(series).getItems();
    }

    private int colorOf(int series) {
        // The series' getIndex() value is used as its colour. 0 falls back to DEFAULT_COLORS; for
        // example, series 2 gets DEFAULT_COLORS[1].
        int color = series < linesData.size() ? linesData.get(series).getIndex() : 0;
        return color != 0 ? color : DEFAULT_COLORS[Math.min(series, DEFAULT_COLORS.length - 1)];
    }

    /**
     * The points shown: displayFrom up to displayNumber points of the first series.
     */
    public int getVisibleCount() {
        // Counts from series 0 only. With 30 items, displayFrom 10 and displayNumber 50, the count
        // is min(50, 20) = 20. If displayFrom is beyond the data, the count is 0.
        return Math.max(0, Math.min(displayNumber, items(0).size() - displayFrom));
    }

    /**
     * Value range of the visible points of every series with a tenth of the span added above and
     * below; bars (and negativeDirection) always include zero. A flat series gets ±1 (or ±10%).
     */
    public double[] valueRange() {
        // Starts inverted so that any real value replaces both bounds. If no value is seen, max
        // stays below min and the method returns [0, 1].
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        int count = getVisibleCount();
        for (int s = 0; s < linesData.size(); s++) {
            List<CalendarChartDataEntity> items = items(s);
            // Every series uses series 0's visible count, and is also bounded by its own size.
            for (int i = displayFrom; i < displayFrom + count && i < items.size(); i++) {
                double v = items.get(i).value;
                max = Math.max(max, v);
                min = Math.min(min, v);
            }
        }
        if (max < min) {
            return new double[]{0, 1};
        }
        // Bars grow from zero, so zero must be inside the range. For bars with values 3 to 5, min
        // becomes 0 and the range is [0, 5.5].
        if (mainLineIsRec || negativeDirection) {
            max = Math.max(max, 0);
            min = Math.min(min, 0);
        }
        double span = max - min;
        if (span == 0) {
            // For a flat series, the padding is 10% of the value: a flat 4 gives [3.6, 4.4]. All
            // zeros give [-1, 1]. The span is therefore never zero, which keeps yFor from dividing
            // by zero.
            span = max == 0 ? 1 : Math.abs(max) * 0.1;
            return new double[]{min - span, max + span};
        }
        double low = min - span * 0.1;
        // When zero is the lowest value, the lower padding is dropped so bars start exactly on the
        // bottom edge.
        if ((mainLineIsRec || negativeDirection) && min >= 0) {
            low = 0;
        }
        // Lines with values from 2 to 12 have a span of 10 and get the range [1, 13].
        return new double[]{low, max + span * 0.1};
    }

    // ---------------------------------------------------------------- geometry

    private float left() {
        return chartArea.getContentLeft();
    }

    private float top() {
        return chartArea.getContentTop();
    }

    private float width() {
        // Kept at 1 or more so step and yFor never divide by zero, for example before the view has
        // been laid out.
        return Math.max(1, chartArea.getContentWidth());
    }

    private float height() {
        return Math.max(1, chartArea.getContentHeight());
    }

    private float step() {
        // One column per slot of displayNumber. Points sit in the centres of their columns.
        return width() / Math.max(1, displayNumber);
    }

    public float xFor(int index) {
        // Maps an index to its column centre. With left 0, displayFrom 10 and a step of 8, index
        // 12 lands at (2 + 0.5) * 8 = 20.
        return left() + (index - displayFrom + 0.5f) * step();
    }

    public float yFor(double value, double[] range) {
        // Maps a value linearly, with the top of the range at the top edge. With range [0, 10],
        // top 0 and height 200, the value 7.5 gives 50.
        return (float) (top() + (range[1] - value) / (range[1] - range[0]) * height());
    }

    /**
     * The shown point nearest to x.
     */
    public int indexAt(float x) {
        int count = getVisibleCount();
        if (count == 0) {
            return -1;
        }
        // Truncation picks the column that contains x. With left 0 and a step of 8, x = 21 falls
        // in column 2. The result is then clamped to the visible points, so a touch outside the
        // chart selects the first or last point.
        int index = displayFrom + (int) ((x - left()) / step());
        return Math.max(displayFrom, Math.min(displayFrom + count - 1, index));
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        // The base class draws the background and any titles it was given before this chart's own
        // layers.
        super.onDraw(canvas);
        double[] range = valueRange();
        drawGrid(canvas, range);
        drawDates(canvas);
        // Series are drawn in reverse, so series 0 is drawn last and ends up on top.
        for (int s = linesData.size() - 1; s >= 0; s--) {
            if (s == 0 && mainLineIsRec) {
                drawBars(canvas, range);
            } else {
                drawLine(canvas, s, range, s > 0 && secondLineCubic);
            }
        }
        if (pressing && selectedIndex >= 0) {
            drawSelection(canvas, range);
        }
    }

    private void drawGrid(Canvas canvas, double[] range) {
        gridPaint.setColor(formLineColor);
        axisTextPaint.setColor(axisTextColor);
        float textHeight = axisTextPaint.getTextSize();
        // latitudeNum intervals make latitudeNum + 1 lines. With 4 intervals and the range [0,
        // 100], the labels read 100 (plus the unit), 75, 50, 25 and 0.
        for (int i = 0; i <= latitudeNum; i++) {
            float y = top() + height() * i / latitudeNum;
            canvas.drawLine(left(), y, left() + width(), y, gridPaint);
            double value = range[1] - (range[1] - range[0]) * i / latitudeNum;
            String label = formatValue(value) + (i == 0 ? unit : "");
            // The top label is placed one text height below its line so it stays inside the chart.
            // The other labels sit 2dp above their lines.
            float textY = i == 0 ? y + textHeight : y - DensityUtils.dpToPx(getContext(), 2);
            canvas.drawText(label, left() + DensityUtils.dpToPx(getContext(), 2), textY, axisTextPaint);
        }
        // Vertical lines appear only when longitudeNum is above 1, and they include both edges.
        if (longitudeNum > 1) {
            for (int i = 0; i <= longitudeNum; i++) {
                float x = left() + width() * i / longitudeNum;
                canvas.drawLine(x, top(), x, top() + height(), gridPaint);
            }
        }
    }

    private void drawDates(Canvas canvas) {
        int count = getVisibleCount();
        if (count == 0 || chartTitleNum <= 0) {
            return;
        }
        List<CalendarChartDataEntity> items = items(0);
        axisTextPaint.setColor(axisTextColor);
        float y = top() + height() + axisTextPaint.getTextSize() + DensityUtils.dpToPx(getContext(), 4);
        int labels = Math.min(chartTitleNum, count);
        for (int i = 0; i < labels; i++) {
            // Dates are spread across the visible points. With 20 visible and 3 labels, the
            // offsets are 0, round(9.5) = 10 and 19.
            int index = displayFrom + (labels == 1 ? 0 : Math.round((float) i * (count - 1) / (labels - 1)));
            String text = DateFormatter.format("yyyy-MM", items.get(index).date);
            float textWidth = axisTextPaint.measureText(text);
            float x = xFor(index) - textWidth / 2;
            // The label is centred on its point, then clamped so it never runs past either edge.
            x = Math.max(left(), Math.min(left() + width() - textWidth, x));
            canvas.drawText(text, x, y, axisTextPaint);
        }
    }

    private void drawBars(Canvas canvas, double[] range) {
        List<CalendarChartDataEntity> items = items(0);
        fillPaint.setShader(null);
        fillPaint.setColor(colorOf(0));
        // Each bar spans 60% of its column, leaving gaps between bars.
        float half = step() * 0.3f;
        // The zero baseline is clamped into the range. If zero lies outside it, bars start from
        // the nearer edge.
        float zero = yFor(Math.max(range[0], Math.min(range[1], 0)), range);
        for (int i = displayFrom; i < displayFrom + getVisibleCount(); i++) {
            float x = xFor(i);
            float y = yFor(items.get(i).value, range);
            // Sorting the two y values lets negative bars extend downward from the baseline.
            canvas.drawRect(new RectF(x - half, Math.min(y, zero), x + half, Math.max(y, zero)), fillPaint);
        }
    }

    private void drawLine(Canvas canvas, int series, double[] range, boolean cubic) {
        List<CalendarChartDataEntity> items = items(series);
        // Also bounded by this series' own size, because a later series can be shorter than series
        // 0.
        int end = Math.min(displayFrom + getVisibleCount(), items.size());
        if (end - displayFrom < 1) {
            return;
        }
        List<float[]> points = new ArrayList<>();
        for (int i = displayFrom; i < end; i++) {
            points.add(new float[]{xFor(i), yFor(items.get(i).value, range)});
        }
        int color = colorOf(series);
        if (series == 0) {
            // Only series 0 gets the gradient fill: its path is closed down to the bottom edge and
            // across.
            Path area = path(points, cubic);
            area.lineTo(points.get(points.size() - 1)[0], top() + height());
            area.lineTo(points.get(0)[0], top() + height());
            area.close();
            fillPaint.setShader(new LinearGradient(0, top(), 0, top() + height(), gradientStartColor, gradientEndColor,
                    Shader.TileMode.CLAMP));
            canvas.drawPath(area, fillPaint);
            fillPaint.setShader(null);
        }
        linePaint.setColor(color);
        dashPaint.setColor(imaginaryLineColor);
        // Segments touching a filled-in point are dashed; the rest is one path.
        for (int i = 1; i < points.size(); i++) {
            boolean bad = items.get(displayFrom + i).badPoint || items.get(displayFrom + i - 1).badPoint;
            Path segment = new Path();
            segment.moveTo(points.get(i - 1)[0], points.get(i - 1)[1]);
            if (cubic) {
                cubicTo(segment, points, i);
            } else {
                segment.lineTo(points.get(i)[0], points.get(i)[1]);
            }
            canvas.drawPath(segment, bad ? dashPaint : linePaint);
        }
        // A single point has no segments, so it is drawn as a dot instead.
        if (points.size() == 1) {
            fillPaint.setColor(color);
            canvas.drawCircle(points.get(0)[0], points.get(0)[1], linePaint.getStrokeWidth() * 1.5f, fillPaint);
        }
    }

    /**
     * Builds the whole polyline or curve as one path; here it is used only as the outline of the
     * area fill.
     */
    private Path path(List<float[]> points, boolean cubic) {
        Path path = new Path();
        path.moveTo(points.get(0)[0], points.get(0)[1]);
        for (int i = 1; i < points.size(); i++) {
            if (cubic) {
                cubicTo(path, points, i);
            } else {
                path.lineTo(points.get(i)[0], points.get(i)[1]);
            }
        }
        return path;
    }

    /**
     * Curve from point i - 1 to point i with control points along the neighbours' slope, scaled by
     * lineSmoothness.
     */
    private void cubicTo(Path path, List<float[]> points, int i) {
        // At the first and last segments, the clamped neighbour is the point itself, so the curve
        // flattens at the ends. With lineSmoothness 0.16, and x values 0, 10, 20, 30 for prev2,
        // prev, cur and next, c1x = 10 + 20 * 0.16 = 13.2 and c2x = 20 - 20 * 0.16 = 16.8.
        float[] prev2 = points.get(Math.max(0, i - 2));
        float[] prev = points.get(i - 1);
        float[] cur = points.get(i);
        float[] next = points.get(Math.min(points.size() - 1, i + 1));
        float c1x = prev[0] + (cur[0] - prev2[0]) * lineSmoothness;
        float c1y = prev[1] + (cur[1] - prev2[1]) * lineSmoothness;
        float c2x = cur[0] - (next[0] - prev[0]) * lineSmoothness;
        float c2y = cur[1] - (next[1] - prev[1]) * lineSmoothness;
        path.cubicTo(c1x, c1y, c2x, c2y, cur[0], cur[1]);
    }

    private void drawSelection(Canvas canvas, double[] range) {
        float x = xFor(selectedIndex);
        gridPaint.setColor(cursorColor);
        canvas.drawLine(x, top(), x, top() + height(), gridPaint);
        float radius = DensityUtils.dpToPx(getContext(), 5);
        for (int s = 0; s < linesData.size(); s++) {
            List<CalendarChartDataEntity> items = items(s);
            // Skips any series too short to have a point at the selected index.
            if (selectedIndex >= items.size()) {
                continue;
            }
            float y = yFor(items.get(selectedIndex).value, range);
            // A faint halo, a lighter ring, then the solid centre in the series colour.
            fillPaint.setColor(pointOuterColor);
            canvas.drawCircle(x, y, radius, fillPaint);
            fillPaint.setColor(pointMiddleColor);
            canvas.drawCircle(x, y, radius * 0.65f, fillPaint);
            // Series 0 uses the configured inner colour; every other series uses its own colour.
            fillPaint.setColor(s == 0 ? pointInnerColor : colorOf(s));
            canvas.drawCircle(x, y, radius * 0.4f, fillPaint);
        }
        // When a callback is set, it shows the details instead of the chart drawing a box.
        if (longPressCallback == null) {
            drawInfoBox(canvas, x);
        }
    }

    private void drawInfoBox(Canvas canvas, float x) {
        List<String> lines = new ArrayList<>();
        // The first line is the date; each series that has the selected point adds a line of
        // title, value and unit.
        lines.add(DateFormatter.format("yyyy-MM-dd", items(0).get(selectedIndex).date));
        for (int s = 0; s < linesData.size(); s++) {
            if (selectedIndex < items(s).size()) {
                lines.add(titleOf(s) + ": " + formatValue(items(s).get(selectedIndex).value) + unit);
            }
        }
        float pad = DensityUtils.dpToPx(getContext(), 6);
        float lineHeight = infoTextPaint.getTextSize() * 1.4f;
        float boxWidth = 0;
        for (String line : lines) {
            boxWidth = Math.max(boxWidth, infoTextPaint.measureText(line));
        }
        boxWidth += pad * 2;
        float boxHeight = lineHeight * lines.size() + pad;
        // When the point is in the right half, the box goes to its left, so the box stays within
        // the chart.
        boolean left = x > left() + width() / 2;
        float boxLeft = left ? x - boxWidth - pad : x + pad;
        RectF box = new RectF(boxLeft, top() + pad, boxLeft + boxWidth, top() + pad + boxHeight);
        fillPaint.setColor(tooltipBackgroundColor);
        canvas.drawRect(box, fillPaint);
        gridPaint.setColor(tooltipBorderColor);
        gridPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(box, gridPaint);
        gridPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < lines.size(); i++) {
            infoTextPaint.setColor(i == 0 ? tooltipDateColor : tooltipNameColor);
            // Text baselines step down by lineHeight, each raised by half the padding.
            canvas.drawText(lines.get(i), box.left + pad, box.top + lineHeight * (i + 1) - pad / 2, infoTextPaint);
        }
    }

    private String titleOf(int series) {
        String title = linesData.get(series).getTitle();
        return title == null ? "" : title;
    }

    /**
     * Up to two decimals, trailing zeros dropped: 2.50 gives "2.5", 3.00 gives "3".
     */
    public static String formatValue(double value) {
        // Rounds half up to two decimals. toPlainString avoids exponent form, which matters once
        // trailing zeros are stripped: 1200 would otherwise become 1.2E+3.
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        // Any value that rounds to zero, such as 0.004 or -0.004, is shown as "0".
        if (decimal.compareTo(BigDecimal.ZERO) == 0) {
            return "0";
        }
        return decimal.toPlainString();
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so it can time the long press.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pressing) {
                    select(event.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // When touchUpDismiss is false, the selection stays on screen after the finger
                // lifts.
                if (pressing && touchUpDismiss) {
                    pressing = false;
                    if (longPressCallback != null) {
                        longPressCallback.onPressStateChanged(false, 0, 0, false);
                    }
                    invalidate();
                }
                // Parent interception is released on every lift or cancel, whether or not a press
                // was active.
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // Always true, so this view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Selects the point under x and reports it: the two series' titles and values, the first
     * title prefixed with the date.
     */
    public void select(float x) {
        int index = indexAt(x);
        if (index < 0) {
            return;
        }
        selectedIndex = index;
        // Setting pressing here lets a direct call show the selection even without a long press.
        pressing = true;
        if (longPressCallback != null) {
            String date = DateFormatter.format("yyyy-MM-dd", items(0).get(index).date);
            String value1 = index < items(0).size() ? formatValue(items(0).get(index).value) + unit : "--";
            // If the second series is missing or too short, its value becomes "--" and its title
            // is empty.
            String value2 = linesData.size() > 1 && index < items(1).size() ? formatValue(items(1).get(index).value) + unit : "--";
            String title2 = linesData.size() > 1 ? titleOf(1) : "";
            longPressCallback.setPressContents(date + " " + titleOf(0), title2, value1, value2);
            double[] range = valueRange();
            float px = xFor(index);
            float py = yFor(items(0).get(index).value, range);
            // The position is converted into parent coordinates by adding this view's left and
            // top. isLeft is true in the right half, matching where drawInfoBox puts its box.
            longPressCallback.onPressStateChanged(true, px + getLeft(), py + getTop(), px > left() + width() / 2);
        }
        invalidate();
    }

    public boolean isPressing() {
        return pressing;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    // ---------------------------------------------------------------- settings

    public void setChartLongPressCallback(ChartLongPressCallback callback) {
        this.longPressCallback = callback;
    }

    public void setUnit(String unit) {
        // null is treated as no unit. The unit is added to the top axis label and to every shown
        // value.
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    /**
     * When true, series 0 is drawn as bars and valueRange includes zero.
     */
    public FinanceLinesChart mainLineIsRec(boolean rec) {
        this.mainLineIsRec = rec;
        return this;
    }

    public FinanceLinesChart negativeDirection(boolean value) {
        this.negativeDirection = value;
        return this;
    }

    public FinanceLinesChart secondLineCubic(boolean cubic) {
        this.secondLineCubic = cubic;
        return this;
    }

    /**
     * When false, a lift or cancel leaves the selection and pressing in place.
     */
    public FinanceLinesChart touchUpDismissInfoView(boolean dismiss) {
        this.touchUpDismiss = dismiss;
        return this;
    }

    /**
     * 横轴标出的日期个数
     */
    public FinanceLinesChart setChartTitleNum(int num) {
        this.chartTitleNum = num;
        return this;
    }

    public FinanceLinesChart setSignPointNum(int num) {
        // Sets chartTitleNum, the count drawDates uses, rather than the inherited signPointNum.
        return setChartTitleNum(num);
    }

    public FinanceLinesChart setLineSmoothness(float value) {
        // 0 puts the control points on the segment ends, so the curve becomes straight segments;
        // larger values bend it more.
        this.lineSmoothness = value;
        return this;
    }
}
