/*
 * Base class for charts that can be scrolled, zoomed and long-pressed. Subclasses supply the
 * padded data size, the time at an index and the value range, while the base keeps the visible
 * window (displayFrom, displayNumber) inside the data. Each onDraw first runs refreshLayout to
 * clamp the window, compute maxValue and minValue and build both axis title lists, then lets the
 * parent draw. Slot, index and value conversions all derive from chartBounds and that window. Two
 * fingers zoom, a long press shows a crosshair, horizontal drags slide by whole slots and taps
 * fire click callbacks. Window and press state are copied to bound charts, and sliding into the
 * left padding asks once for older data until a completion call.
 */
package com.zaltenia.marketlibrary.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.zaltenia.marketlibrary.chart.bounds.ChartBounds;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.chart.event.GestureEventListener;
import com.zaltenia.marketlibrary.chart.mode.ChartMode;
import com.zaltenia.marketlibrary.chart.paint.ChartPaint;
import com.zaltenia.marketlibrary.chart.paint.StrokePaint;
import com.zaltenia.marketlibrary.util.PriceFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 可滑动、缩放与长按查看的图表基类。
 * <p>
 * 数据两端各补 axisOffset 个占位点（-999999），所以第一个真实数据的下标为 axisOffset；
 * 屏幕上显示下标 displayFrom 起的 displayNumber 个点，每个点占一格（getStickLineWidth）。
 * 纵轴范围由 calcValueRange 按可见数据求出，纵轴与横轴标签在绘制前生成。
 * 长按显示十字线（showIndicatorValues 置为 false），滑动平移，双指缩放；与 bindChart 绑定的图表同步区间与十字线。
 */
public abstract class SlipChart extends DataGridChart {

    /**
     * 滑到最早的数据时请求更早的数据
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Empty slots hold EMPTY_VALUE, but checks compare against EMPTY_THRESHOLD, one above it, so
     * any value not above -999998 counts as empty.
     */
    public static final double EMPTY_VALUE = -999999;
    public static final float EMPTY_THRESHOLD = -999998;
    public static final int DEFAULT_OFFSET = 60;

    /**
     * 两端占位点的个数
     */
    protected int axisOffset = DEFAULT_OFFSET;
    /** The window is to move to the end of the data that comes next (setDisplayRange before it). */
    protected boolean endPending;
    protected int longitudeColor;
    protected int latitudeColor;
    protected int maxMinTextColor;
    protected int infoTextColor = Color.WHITE;
    protected int decimalDigits = 2;
    protected int chartTabIndex;
    protected int infoItemCount = 2;
    protected boolean autoFit;
    protected boolean longPressEnabled = true;
    protected boolean slipEnabled = true;
    protected boolean compactMode;

    protected Path longitudePath;
    protected Paint infoPaint;
    protected Paint valueTextPaint;
    protected Paint crossPaint;

    /**
     * 数据区：三个名称指向同一个对象，子类可替换 chartBounds
     */
    protected ChartBounds chartBounds;
    protected ChartBounds dataQuadrant;
    protected ChartBounds chartArea;

    /**
     * 当前触点；未按下时 touchReleased 为 true、touchX 为 -1
     */
    protected PointF touchPoint;
    protected PointF touchPosition;
    protected float touchX = -1;
    protected boolean touchReleased = true;

    /**
     * Partner charts for window and crosshair sync. bindChart adds links in both directions, and
     * unbindAll removes both sides.
     */
    private final List<GridChart> bindChartList = new ArrayList<>();
    protected OnLoadMoreListener onLoadMoreListener;
    /**
     * loadingMore blocks repeat requests until onLoadMoreComplete, onNoMoreData or
     * shiftAfterPrepend runs. noMoreData stops requests until a new listener is set.
     */
    private boolean loadingMore;
    private boolean noMoreData;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    public SlipChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlipChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        longitudePath = new Path();
        longitudeColor = lineColor;
        latitudeColor = lineColor;
        maxMinTextColor = textColor;
        chartBounds = new ChartBounds(this);
        dataQuadrant = chartBounds;
        chartArea = chartBounds;
        infoPaint = new StrokePaint(this);
        valueTextPaint = new StrokePaint(this);
        crossPaint = new ChartPaint();
        crossPaint.setStrokeWidth(getLineWidth());
        // Indicator values are shown while idle; a long press turns them off.
        showIndicatorValues = true;
        initPaints();
        // Long press must stay enabled, because onLongPress is what starts the crosshair.
        gestureDetector = new GestureDetector(getContext(), new GestureHandler());
        gestureDetector.setIsLongpressEnabled(true);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleHandler());
    }

    /**
     * 子类初始化自己的画笔
     */
    protected void initPaints() {
    }

    // ---------------------------------------------------------------- 数据

    /**
     * 含两端占位点的数据个数
     */
    protected abstract int getDataSize();

    /**
     * 按可见数据求 maxValue / minValue
     */
    protected abstract void calcValueRange();

    /**
     * 下标 index 处数据的时间（秒），占位点为 0
     */
    protected abstract long getTimeAt(int index);

    /**
     * 把 data 两端各补 axisOffset 个占位
     */
    protected <T> List<T> pad(List<T> data, T placeholder) {
        // With axisOffset 60, 100 entries become 220, with the first real one at index 60; null
        // data gives 120 placeholders. The same placeholder object fills every padded slot.
        List<T> padded = new ArrayList<>();
        for (int i = 0; i < axisOffset; i++) {
            padded.add(placeholder);
        }
        if (data != null) {
            padded.addAll(data);
        }
        for (int i = 0; i < axisOffset; i++) {
            padded.add(placeholder);
        }
        return padded;
    }

    /**
     * 可见区间落到数据内：显示个数不超过真实数据加一端占位，起点不越界
     */
    protected void clampDisplay() {
        // The steps run in order: cap at maxDisplayNumber, raise to 1, cap at the data size, pull
        // the start back so the window ends inside the data, then floor the start at 0. For
        // example, size 50 with displayNumber 80 and displayFrom 10 gives 50 and 0. With no data
        // the count stays at least 1 and the start goes to 0.
        int size = getDataSize();
        if (displayNumber > maxDisplayNumber) {
            displayNumber = maxDisplayNumber;
        }
        if (displayNumber < 1) {
            displayNumber = 1;
        }
        if (displayNumber > size && size > 0) {
            displayNumber = size;
        }
        if (displayFrom + displayNumber > size) {
            displayFrom = size - displayNumber;
        }
        if (displayFrom < 0) {
            displayFrom = 0;
        }
    }

    /**
     * 显示最新的一段：窗口右端落在最后一个真实数据上
     */
    public void moveToEnd() {
        int size = getDataSize();
        // For example, with size 220 (60 + 100 + 60) and displayNumber 50, displayFrom becomes
        // 110, so the window covers 110 to 159 and 159 is the last real index.
        displayFrom = size - axisOffset - displayNumber;
        if (displayFrom < 0) {
            displayFrom = 0;
        }
        clampDisplay();
    }

    /**
     * 按数据个数设置显示区间：不足一屏时显示全部，否则显示最新的一屏
     */
    public BaseConfigChart setDisplayRange(int count, boolean isIndex) {
        // Non-positive counts change nothing.
        if (count <= 0) {
            return this;
        }
        // A count smaller than the window shrinks the window; minDisplayNumber is then restored
        // when the count can fill it. A window of 80 with count 30 and minimum 20 gives 30.
        if (displayNumber > count) {
            displayNumber = Math.max(count, 1);
        }
        if (displayNumber < minDisplayNumber && count >= minDisplayNumber) {
            displayNumber = minDisplayNumber;
        }
        moveToEnd();
        // the count given before its data (ForexChartView sets it, then the entries): the window
        // moves to their end when they are set
        endPending = getDataSize() != count + 2 * axisOffset;
        return this;
    }

    public BaseConfigChart setDataCount(int count, boolean isIndex) {
        return setDisplayRange(count, isIndex);
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
    }

    public void onNoMoreData() {
        loadingMore = false;
        noMoreData = true;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
        // A new listener may ask for older data again.
        this.noMoreData = false;
    }

    /**
     * 在最前面插入 count 个更早的数据后，窗口随之右移，画面不跳动
     */
    protected void shiftAfterPrepend(int count) {
        // For example, a window at 60 moves to 160 when 100 older points are inserted, so it still
        // shows the same points.
        displayFrom += count;
        loadingMore = false;
        clampDisplay();
    }

    // ---------------------------------------------------------------- 坐标

    /**
     * 每个点所占的宽度
     */
    public float getStickLineWidth() {
        // A 300px data width with 50 points gives 6px slots; a zero count is treated as 1.
        return chartBounds.getDataWidth() / Math.max(displayNumber, 1);
    }

    public float getStickSpacing() {
        // The spacing is the larger of a fifth of the slot and stickSpacing. A 6px slot with
        // stickSpacing 1 gives a spacing of 1.2 and a 4.8px stick.
        return Math.max(getStickLineWidth() / 5f, stickSpacing);
    }

    public float getStickWidth() {
        float width = getStickLineWidth() - getStickSpacing();
        // At least 1px wide, so very dense windows still show sticks.
        return width < 1 ? 1 : width;
    }

    /**
     * 第一根柱子的左边
     */
    public float getStickStartX() {
        // Sticks start half a gap in, while line points sit at slot centers (getLineStartX), so a
        // stick's center matches its slot's line point.
        return chartBounds.getDataLeft() + getStickSpacing() / 2f;
    }

    /**
     * 第一个点（格子中心）的横坐标
     */
    public float getLineStartX() {
        return chartBounds.getDataLeft() + getStickLineWidth() / 2f;
    }

    public float getLongitudeSpacing() {
        return getLongitudeInterval();
    }

    /**
     * 数值对应的纵坐标
     */
    public float valueToY(float value) {
        // A flat range maps every value to mid-height instead of dividing by zero.
        if (maxValue == minValue) {
            return chartBounds.getDataTop() + chartBounds.getDataHeight() / 2f;
        }
        // For example, with a range of 10 to 20, top 0 and height 200, a value of 15 maps to 100
        // and 20 maps to the top, 0.
        return chartBounds.getDataTop() + chartBounds.getDataHeight() * (1 - (value - minValue) / (maxValue - minValue));
    }

    public float calcValueY(float value) {
        return valueToY(value);
    }

    /**
     * 纵坐标对应的数值
     */
    public float yToValue(float y) {
        // The inverse of valueToY, measured up from the data bottom, so the bottom gives minValue.
        // Points outside the data area give values outside the range.
        return minValue + (chartBounds.getDataBottom() - y) / chartBounds.getDataHeight() * (maxValue - minValue);
    }

    /**
     * 横坐标所在格子的下标（限定在可见区间内）
     */
    public int getSelectedIndex(float x) {
        // For example, with the data left at 0, 6px slots, displayFrom 100 and x 40, the index is
        // 100 + 6 = 106. The result is then clamped to the window and to the last data index.
        int index = displayFrom + (int) ((x - chartBounds.getDataLeft()) / getStickLineWidth());
        if (index < displayFrom) {
            index = displayFrom;
        }
        if (index > getDisplayTo()) {
            index = getDisplayTo();
        }
        if (index >= getDataSize()) {
            index = getDataSize() - 1;
        }
        return index;
    }

    public int getIndexAt(PointF point) {
        if (point == null) {
            // With no point, the window's right end is selected.
            return getDisplayTo();
        }
        return getSelectedIndex(point.x);
    }

    public int getTouchedIndex(PointF point) {
        return getIndexAt(point);
    }

    /**
     * 下标对应的格子中心横坐标
     */
    public float indexToX(int index) {
        return getLineStartX() + (index - displayFrom) * getStickLineWidth();
    }

    public boolean hasAxisXTitles() {
        // True for the area and MA candle charts and in MULTI_LINE mode. GridCoordinateHelper
        // reads this to decide whether a SlipChart reserves the bottom title band.
        return this instanceof SlipAreaChart || this instanceof MASlipCandleStickChart
                || getChartType() == ChartMode.MULTI_LINE;
    }

    // ---------------------------------------------------------------- 标签

    protected String formatValue(double value) {
        return PriceFormatter.formatPrice(value, decimalPlaces);
    }

    /**
     * 纵轴自下而上 latitudeNum + 1 个刻度
     */
    protected void buildLatitudeTitles() {
        List<String> titles = new ArrayList<>();
        // A latitudeNum below 1 counts as 1. A range of 10 to 13 with latitudeNum 3 gives titles
        // for 10, 11, 12 and 13, bottom first.
        int rows = Math.max(latitudeNum, 1);
        float step = (maxValue - minValue) / rows;
        for (int i = 0; i <= rows; i++) {
            titles.add(formatLatitude(minValue + step * i));
        }
        latitudeTitles = titles;
    }

    /**
     * 更新纵坐标标题：先算可见区间的取值范围，再由它生成刻度
     */
    protected void updateLatitudeTitles() {
        // The order matters: the titles read the maxValue and minValue that calcValueRange has
        // just set.
        calcValueRange();
        buildLatitudeTitles();
    }

    protected String formatLatitude(double value) {
        return formatValue(value);
    }

    public void setLatitudeTitles(List<String> titles) {
        latitudeTitles = titles;
    }

    /**
     * 横轴在每条竖线处标出该处数据的日期
     */
    protected void buildLongitudeTitles() {
        // Intraday modes keep the titles supplied through setTrendTimeTiles.
        if (getChartType() == ChartMode.TREND || getChartType() == ChartMode.TREND5DAY) {
            return;
        }
        List<String> titles = new ArrayList<>();
        int count = Math.max(getLongitudeNum(), 2);
        for (int i = 0; i < count; i++) {
            // The titles are spread evenly over the window, with at least 2 of them. For example,
            // displayFrom 60, displayNumber 50 and count 3 give indexes 60, 85 (24.5 rounded) and
            // 109. An index past the data gives an empty title.
            int index = displayFrom + Math.round((float) i * (displayNumber - 1) / (count - 1));
            titles.add(index < getDataSize() ? formatDate(getTimeAt(index)) : "");
        }
        longitudeTitles = titles;
    }

    public void setTrendTimeTiles(String[] titles) {
        longitudeTitles = new ArrayList<>(Arrays.asList(titles));
    }

    /**
     * 横轴标签（分时图按时段、K 线按日期）
     */
    protected void drawAxisLabels(Canvas canvas) {
        drawLongitudeTitles(canvas);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // When showLabels is set, the parent draws everything. Otherwise labels and titles go
        // first, then grid lines, then borders on top.
        if (showLabels) {
            super.drawContent(canvas);
            return;
        }
        drawAxisLabels(canvas);
        drawTitles(canvas);
        drawLatitudeLines(canvas);
        drawLongitudeLines(canvas);
        drawHorizontalBorders(canvas);
        drawVerticalBorders(canvas);
    }

    protected void drawLatitudeLines(Canvas canvas) {
        drawHorizontalGrid(canvas);
    }

    protected void drawLongitudeLines(Canvas canvas) {
        drawVerticalGrid(canvas);
    }

    /**
     * 计算范围与标签；绘制前调用
     */
    protected void refreshLayout() {
        // The window is clamped first, because both title builders read displayFrom and
        // displayNumber.
        clampDisplay();
        updateLatitudeTitles();
        buildLongitudeTitles();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layout is recomputed each frame before the parent draws, so every drawing step uses this
        // frame's range.
        refreshLayout();
        super.onDraw(canvas);
    }

    // ---------------------------------------------------------------- 折线

    /**
     * 可见区间内各条显示中的线的最小、最大值 {min, max}；没有值时为 null
     */
    protected double[] visibleRange(List<ChartLine<ChartPoint>> lines) {
        // Hidden lines and empty points are ignored. Visible values 3, 7, EMPTY_VALUE and 5 give
        // {3, 7}.
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (ChartLine<ChartPoint> line : lines) {
            if (!line.isDisplay()) {
                continue;
            }
            for (int i = displayFrom; i < displayFrom + displayNumber && i < line.size(); i++) {
                float value = line.get(i).getValue();
                if (value > EMPTY_THRESHOLD) {
                    max = Math.max(max, value);
                    min = Math.min(min, value);
                }
            }
        }
        return max == -Double.MAX_VALUE ? null : new double[]{min, max};
    }

    /**
     * 一条线：相邻两个有值的点连成线段，遇到空点断开
     */
    protected void drawPolyline(Canvas canvas, ChartLine<ChartPoint> line, Paint paint) {
        paint.setColor(line.getColor());
        float x = getLineStartX();
        float lastX = -1;
        float lastY = -1;
        // An empty point resets lastX to -1, so the next valued point starts a fresh run and no
        // segment crosses the gap. An isolated valued point draws nothing.
        for (int i = displayFrom; i < displayFrom + displayNumber && i < line.size(); i++) {
            float value = line.get(i).getValue();
            if (value > EMPTY_THRESHOLD) {
                float y = valueToY(value);
                if (lastX >= 0) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                lastX = x;
                lastY = y;
            } else {
                lastX = -1;
            }
            x += getStickLineWidth();
        }
    }

    /**
     * 左上角依次写出各线的名称与下标 index 处的值，文字用线的颜色
     */
    protected void drawLinesLegend(Canvas canvas, List<ChartLine<ChartPoint>> lines, int index) {
        if (index < 0) {
            return;
        }
        float x = chartBounds.getDataLeft() + dipToPx(getContext(), 4);
        float y = chartBounds.getDataTop() + getTextHeight(textPaint);
        // Works on a copy of textPaint, so setting each line's color leaves the shared paint
        // unchanged.
        Paint paint = new Paint(textPaint);
        for (ChartLine<ChartPoint> line : lines) {
            // Hidden lines and lines too short for the index are skipped without taking space, and
            // an empty value prints as --.
            if (!line.isDisplay() || index >= line.size()) {
                continue;
            }
            float value = line.get(index).getValue();
            String text = line.getTitle() + ":" + (value > EMPTY_THRESHOLD ? formatValue(value) : "--") + " ";
            paint.setColor(line.getColor());
            canvas.drawText(text, x, y, paint);
            x += measureTextWidth(text, paint);
        }
    }

    // ---------------------------------------------------------------- 十字线

    /**
     * 长按时画十字线：竖线过触点所在格子的中心，横线过触点
     */
    protected void drawCrosshair(Canvas canvas) {
        // No crosshair is drawn while released, before any press, or without data.
        if (touchReleased || touchPoint == null || getDataSize() == 0) {
            return;
        }
        crossPaint.setColor(crossLineColor);
        // The vertical line snaps to the center of the slot under the finger and spans the border
        // from top to bottom.
        float x = indexToX(getSelectedIndex(touchPoint.x));
        canvas.drawLine(x, chartBounds.getBorderTop(), x, chartBounds.getBorderBottom(), crossPaint);
        float y = touchPoint.y;
        // The horizontal line and the value label appear only when the touch y lies within the
        // data area. For this test, bound charts receive a y of -1 from setTouch.
        if (y >= chartBounds.getDataTop() && y <= chartBounds.getDataBottom()) {
            canvas.drawLine(chartBounds.getBorderLeft(), y, chartBounds.getBorderRight(), y, crossPaint);
            String label = formatValue(yToValue(y));
            float textWidth = measureTextWidth(label, textPaint) + dipToPx(getContext(), 4);
            float textHeight = getTextHeight(textPaint);
            // The label box goes on the side away from the finger: at the left border when
            // touching the right half, otherwise flush with the right border.
            float left = touchPoint.x > getWidth() / 2f ? chartBounds.getBorderLeft() : chartBounds.getBorderRight() - textWidth;
            crossPaint.setColor(crossLineHighlightColor);
            canvas.drawRect(left, y - textHeight / 2, left + textWidth, y + textHeight / 2, crossPaint);
            // textPaint is shared, so its color is swapped for the label and restored afterwards.
            int color = textPaint.getColor();
            textPaint.setColor(infoTextColor);
            // Offsetting by half of descent plus ascent centers the text vertically on y.
            canvas.drawText(label, left + dipToPx(getContext(), 2), y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            textPaint.setColor(color);
        }
    }

    protected void drawOverlay(Canvas canvas) {
        drawCrosshair(canvas);
    }

    protected void drawCrossLine(Canvas canvas) {
        drawCrosshair(canvas);
    }

    // ---------------------------------------------------------------- 触摸

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without data, events go to the default view handling and no gesture runs.
        if (getDataSize() == 0) {
            return super.onTouchEvent(event);
        }
        // While sliding is enabled, two or more pointers feed only the scale detector. With
        // sliding disabled, they fall through to the single-finger path.
        if (event.getPointerCount() > 1 && slipEnabled) {
            scaleDetector.onTouchEvent(event);
            return true;
        }
        // The gesture detector sees each event before the switch, so once it starts a long press,
        // the following moves update the crosshair.
        gestureDetector.onTouchEvent(event);
        PointF point = new PointF(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(point);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves only move the crosshair during a long press, while onTouchMove runs for
                // every move.
                if (!touchReleased) {
                    setTouch(point);
                }
                onTouchMove(point);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchUp(point);
                // Lifting or cancelling ends an active press: it releases the crosshair here and
                // on bound charts and reports onChartPressed. Parent interception is allowed again
                // in every case.
                if (!touchReleased) {
                    releaseTouch();
                    if (onChartClickListener != null) {
                        onChartClickListener.onChartPressed();
                    }
                }
                allowParentIntercept();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Bound charts copy only the x, with a y of -1, and hide their indicator values too. They are
     * redrawn without their own onTouchPointChanged call.
     */
    private void setTouch(PointF point) {
        touchPoint = point;
        touchPosition = point;
        touchX = point.x;
        touchReleased = false;
        showIndicatorValues = false;
        for (GridChart chart : bindChartList) {
            if (chart instanceof SlipChart) {
                SlipChart other = (SlipChart) chart;
                other.touchPoint = new PointF(point.x, -1);
                other.touchPosition = other.touchPoint;
                other.touchX = point.x;
                other.touchReleased = false;
                other.showIndicatorValues = false;
                other.invalidate();
            }
        }
        onTouchPointChanged(getSelectedIndex(point.x));
        invalidate();
    }

    /**
     * Mirrors setTouch: clears the press here and on bound charts, tells the gesture listener the
     * event is no longer consumed, and reports the end of the press.
     */
    private void releaseTouch() {
        touchReleased = true;
        touchX = -1;
        showIndicatorValues = true;
        for (GridChart chart : bindChartList) {
            if (chart instanceof SlipChart) {
                SlipChart other = (SlipChart) chart;
                other.touchReleased = true;
                other.touchX = -1;
                other.showIndicatorValues = true;
                other.invalidate();
            }
        }
        if (getChartGestureListener() != null) {
            getChartGestureListener().consumedEvent(false);
        }
        onPressStateChanged(false);
        invalidate();
    }

    /**
     * 长按选中的下标变化时回调，子类用它通知信息栏
     */
    protected void onTouchPointChanged(int index) {
    }

    protected void onPressStateChanged(boolean pressed) {
    }

    /**
     * 平移 count 个格子（正数向更早的数据）
     */
    protected void slide(int count) {
        if (count == 0) {
            return;
        }
        // Positive counts move the window toward earlier data. The clamp keeps the window inside
        // the padded data before partners copy it.
        displayFrom -= count;
        clampDisplay();
        syncBoundCharts();
        // Once the window start reaches the left padding, older data is requested a single time,
        // until a completion call clears loadingMore.
        if (displayFrom <= axisOffset && onLoadMoreListener != null && !loadingMore && !noMoreData) {
            loadingMore = true;
            onLoadMoreListener.onLoadMore();
        }
        invalidate();
    }

    /**
     * 缩放后保持右端位置不变
     */
    protected void zoom(float scale) {
        // Keeps the right end fixed. For example, displayNumber 100 from 200 (end 300) at scale 2
        // becomes 50 from 250. A scale above 1 shows fewer, wider slots.
        int end = displayFrom + displayNumber;
        int number = Math.round(displayNumber / scale);
        if (number < minDisplayNumber) {
            number = minDisplayNumber;
        }
        if (number > maxDisplayNumber) {
            number = maxDisplayNumber;
        }
        // An unchanged count skips the sync and the redraw.
        if (number == displayNumber) {
            return;
        }
        displayNumber = number;
        displayFrom = end - number;
        clampDisplay();
        syncBoundCharts();
        invalidate();
    }

    private void syncBoundCharts() {
        for (GridChart chart : bindChartList) {
            // The count is set before the start, so partners receive the same window.
            chart.setDisplayNumber(displayNumber);
            chart.setDisplayFrom(displayFrom);
            chart.invalidate();
        }
    }

    private class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        /**
         * Scroll distance not yet worth a whole slot. It is carried between onScroll calls and
         * cleared on each down.
         */
        private float pendingDistance;

        @Override
        public boolean onDown(MotionEvent e) {
            pendingDistance = 0;
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (!longPressEnabled) {
                return;
            }
            disallowParentIntercept();
            if (getChartGestureListener() != null) {
                getChartGestureListener().consumedEvent(true);
            }
            onPressStateChanged(true);
            setTouch(new PointF(e.getX(), e.getY()));
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // During a long press, drags move the crosshair instead. When sliding is disabled, the
            // scroll is passed on.
            if (!touchReleased || !slipEnabled) {
                return false;
            }
            // Only mostly horizontal drags are taken, and the parent is then stopped from
            // intercepting. Vertical drags return false so the parent can handle them.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                disallowParentIntercept();
                // distanceX is the previous x minus the current x, so subtracting it makes a
                // rightward drag positive, which slides toward earlier data. With 6px slots, a
                // 14px drag to the right slides 2 slots and keeps 2px.
                pendingDistance -= distanceX;
                int count = (int) (pendingDistance / getStickLineWidth());
                if (count != 0) {
                    pendingDistance -= count * getStickLineWidth();
                    slide(count);
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap during an active press is swallowed without any click callbacks.
            if (!touchReleased) {
                return true;
            }
            GestureEventListener listener = getOnChartClickListener();
            if (listener != null) {
                listener.onChartClicked();
                // Main charts report a symbol click; other charts ask for the next field.
                if (isMainChart()) {
                    listener.onSymbolClick();
                } else {
                    listener.nextField();
                }
            }
            return true;
        }
    }

    private class ScaleHandler extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The detector's per-event factor is applied directly, so zooming compounds over the
            // course of a gesture.
            zoom(detector.getScaleFactor());
            return true;
        }
    }

    /**
     * 主图（K 线、分时）点击打开详情，副图点击切换指标
     */
    protected boolean isMainChart() {
        return this instanceof MASlipCandleStickChart || this instanceof SlipAreaChart;
    }

    // ---------------------------------------------------------------- 绑定

    public List<GridChart> getBindChartList() {
        return bindChartList;
    }

    /**
     * 双向绑定：滑动、缩放与十字线同步
     */
    public void bindChart(SlipChart chart) {
        // Null and self are ignored and duplicates are not added, so repeated binds do nothing
        // extra.
        if (chart == null || chart == this) {
            return;
        }
        if (!bindChartList.contains(chart)) {
            bindChartList.add(chart);
        }
        if (!chart.bindChartList.contains(this)) {
            chart.bindChartList.add(this);
        }
    }

    public void unbindAll() {
        // Removes this chart from each partner's list before clearing its own, so no one-sided
        // links remain.
        for (GridChart chart : bindChartList) {
            if (chart instanceof SlipChart) {
                ((SlipChart) chart).bindChartList.remove(this);
            }
        }
        bindChartList.clear();
    }

    // ---------------------------------------------------------------- 设置


    public void showFocus() {
        invalidate();
    }

    public void setLongPressEnabled(boolean enabled) {
        this.longPressEnabled = enabled;
    }

    public void setSlipEnabled(boolean enabled) {
        this.slipEnabled = enabled;
    }

    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }

    public void setMaxMinTextColor(int color) {
        this.maxMinTextColor = color;
    }

    public void setChartTabIndex(int index) {
        this.chartTabIndex = index;
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    public boolean isCompactMode() {
        return compactMode;
    }

    /**
     * 清掉按压时的选中，新数据从无选中状态开始
     */
    @Override
    public BaseConfigChart reset() {
        // Clears the press before the parent's reset runs.
        touchPoint = null;
        touchX = -1;
        touchReleased = true;
        return super.reset();
    }

    @Override
    public SlipChart setLongitudeColor(int color) {
        this.longitudeColor = color;
        return this;
    }

    @Override
    public SlipChart setLatitudeColor(int color) {
        this.latitudeColor = color;
        return this;
    }

    @Override
    public BaseConfigChart setDecimalPlaces(int num) {
        // decimalDigits is kept alongside the parent's decimal places, which the formatting reads.
        this.decimalDigits = num;
        return super.setDecimalPlaces(num);
    }

    @Override
    public BaseConfigChart setLineColor(int color) {
        // Changing the line color also sets both grid line colors.
        longitudeColor = color;
        latitudeColor = color;
        return super.setLineColor(color);
    }

    // 链式设置（分时与板块图使用的写法）
    public SlipChart positiveColor(int color) {
        setPositiveCandleColor(color);
        return this;
    }

    public SlipChart negativeColor(int color) {
        setNegativeCandleColor(color);
        return this;
    }

    public SlipChart lineColor(int color) {
        setLineColor(color);
        return this;
    }

    public SlipChart textColor(int color) {
        setTextColor(color);
        return this;
    }

    public SlipChart infoBackgroundColor(int color) {
        setInfoBackgroundColor(color);
        return this;
    }

    public SlipChart crossLineColor(int color) {
        setCrossLineColor(color);
        return this;
    }

    public SlipChart crossBoxColor(int color) {
        setCrossLineHighlightColor(color);
        return this;
    }

    public SlipChart digitNum(int digits) {
        setDecimalPlaces(digits);
        return this;
    }

    public SlipChart areaColor(int color) {
        setAreaColor(color);
        return this;
    }

    public SlipChart areaGradientColor(int color) {
        setGradientColor(color);
        return this;
    }

    public SlipChart infoItemCount(int count) {
        this.infoItemCount = count;
        return this;
    }

    public SlipChart chartMode(ChartMode mode) {
        setChartType(mode);
        return this;
    }

    public SlipChart chartType(ChartMode mode) {
        return chartMode(mode);
    }

    @Override
    public SlipChart setChartMode(ChartMode mode) {
        return chartMode(mode);
    }

    public SlipChart latitudeNum(int num) {
        setLatitudeNum(num);
        return this;
    }

    public SlipChart latitudeCount(int num) {
        return latitudeNum(num);
    }

    public SlipChart setGridRows(int num) {
        return latitudeNum(num);
    }

    public SlipChart longitudeNum(int num) {
        setLongitudeNum(num);
        return this;
    }

    public SlipChart longitudeCount(int num) {
        return longitudeNum(num);
    }

    public SlipChart setGridColumns(int num) {
        return longitudeNum(num);
    }

    /**
     * 两端占位点的个数，同时让窗口从第一个真实数据开始
     */
    public SlipChart axisOffset(int offset) {
        // displayFrom is set to the offset, which is the index of the first real point after
        // padding.
        this.axisOffset = offset;
        this.displayFrom = offset;
        return this;
    }

    public SlipChart setOffset(int offset) {
        return axisOffset(offset);
    }

    public SlipChart displayFrom(int from) {
        setDisplayFrom(from);
        return this;
    }

    public SlipChart displayNumber(int number) {
        setDisplayNumber(number);
        return this;
    }

    public SlipChart setDisplayCount(int number) {
        return displayNumber(number);
    }

    public SlipChart setPointCount(int number) {
        return maxPointNum(number);
    }

    public SlipChart maxPointNum(int number) {
        setMaxDisplayNumber(number);
        return this;
    }

    public SlipChart maxDisplayNumber(int number) {
        return maxPointNum(number);
    }

    public SlipChart setMaxDisplayCount(int number) {
        return maxPointNum(number);
    }

    public SlipChart minDisplayNumber(int number) {
        setMinDisplayNumber(number);
        return this;
    }

    public SlipChart openPricePosition(float price) {
        // openPricePosition, lastClose and setReferencePrice all set the previous close.
        setPrevClosePrice(price);
        return this;
    }

    public SlipChart lastClose(double price) {
        setPrevClosePrice(price);
        return this;
    }

    public SlipChart setReferencePrice(double price) {
        setPrevClosePrice(price);
        return this;
    }

    public SlipChart applyDefaults() {
        // Sets 3 latitude lines and 3 longitude lines.
        setLatitudeNum(3);
        setLongitudeNum(3);
        return this;
    }

    public SlipChart commit() {
        invalidate();
        return this;
    }

    // ---------------------------------------------------------------- 工具

    protected int red(int color) {
        return getRed(color);
    }

    protected int green(int color) {
        return getGreen(color);
    }

    protected int blue(int color) {
        return getBlue(color);
    }

    public int dp2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    protected int getTextWidth(String text, Paint paint) {
        return measureTextWidth(text, paint);
    }
}
