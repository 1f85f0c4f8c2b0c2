/*
 * A base View for the calendar charts. It holds the visible window (displayFrom and
 * displayNumber), the grid counts, the colours and the content area, all of which subclasses read
 * while drawing. onDraw fills the background, then calls the initAxisX and initAxisY hooks so a
 * subclass can supply titles. It then draws the horizontal grid lines with the latitude titles,
 * and spreads the longitude titles across the visible columns. Most setters return this for
 * chaining and do not redraw; only setTouchPoint calls invalidate.
 */
package com.zaltenia.marketlibrary.ui.calendar.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.zaltenia.marketlibrary.ui.calendar.DensityUtils;
import com.zaltenia.marketlibrary.ui.calendar.paint.ChartLayoutBase;

import java.util.List;

/**
 * 日历指标图的基类：可见区间（displayFrom 起 displayNumber 个点，缩放范围 min..max）、横线条数、
 * 纵线条数，以及扣去边框与上下偏移后的绘图区域 chartArea
 */
public abstract class Chart extends View {

    /**
     * Index of the first visible point; setDisplayFrom keeps it at 0 or above.
     */
    protected int displayFrom;
    /**
     * The content width is split into this many equal columns, even when there are fewer data
     * points. setDisplayNumber keeps it at 0 or above.
     */
    protected int displayNumber = 50;
    /**
     * setDisplayNumber does not clamp against this limit or against minDisplayNumber.
     */
    protected int maxDisplayNumber = 50;
    protected int minDisplayNumber = 50;
    protected int displayOffset;
    /**
     * setLatitudeNum keeps this at 1 or above, so subclasses can divide by it safely.
     */
    protected int latitudeNum = 4;
    protected int longitudeNum;
    /**
     * The constructor sets this to 0.5dp in pixels, and it is used as the grid line stroke width.
     */
    protected float borderWidth;
    /**
     * Height kept below the drawing area for the date labels.
     */
    protected float heightOffset;
    protected float bottomOffset;
    protected float axisPadding;
    /**
     * Built once in the constructor around this view. It supplies the content bounds that every
     * drawing step reads.
     */
    protected final ChartLayoutBase chartArea;

    /**
     * 按住的位置，松开后为 null
     */
    protected PointF touchPoint;
    protected boolean displayLegend;
    /**
     * 横轴标出日期的点数，首尾之间均匀取
     */
    protected int signPointNum = 3;
    /**
     * When a title list is null or empty, onDraw skips that axis.
     */
    private List<String> latitudeTitles;
    private List<String> longitudeTitles;

    protected int backgroundColor;
    /**
     * Colours are ARGB ints with alpha in the top byte: the gradient runs from 0x33 (partly
     * opaque) to 0x00 (fully transparent), so the area fill fades toward the bottom.
     */
    protected int formLineColor = 0xFFE6E6E6;
    protected int imaginaryLineColor = 0xFF999999;
    protected int axisTextColor = 0xFF999999;
    protected int legendTextColor = 0xFF999999;
    protected int curveColor = 0xFFF5A623;
    protected int gradientStartColor = 0x331478F0;
    protected int gradientEndColor = 0x001478F0;
    protected int tooltipBackgroundColor = 0xCC333333;
    protected int tooltipBorderColor = 0xFF666666;
    protected int tooltipDateColor = 0xFFCCCCCC;
    protected int tooltipNameColor = 0xFFFFFFFF;
    protected int pointInnerColor = 0xFF1478F0;
    protected int pointMiddleColor = 0x661478F0;
    protected int pointOuterColor = 0x221478F0;
    protected int cursorColor = 0xFF999999;
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are converted from dp once, at construction, using the current display density.
        borderWidth = DensityUtils.dpToPx(context, 0.5f);
        heightOffset = DensityUtils.dpToPx(context, 20);
        axisPadding = DensityUtils.dpToPx(context, 4);
        chartArea = new ChartMetrics(this, this);
        gridPaint.setStrokeWidth(borderWidth);
        titlePaint.setTextSize(DensityUtils.dpToPx(context, 10));
    }

    /**
     * 横轴标题（initAxisX 中设置），在可见区间内均匀排开
     */
    protected void initAxisX() {
    }

    /**
     * 纵轴标题（initAxisY 中设置），自下而上对应 latitudeNum 条横线
     */
    protected void initAxisY() {
    }

    public void setLatitudeTitles(List<String> latitudeTitles) {
        this.latitudeTitles = latitudeTitles;
    }

    public void setLongitudeTitles(List<String> longitudeTitles) {
        this.longitudeTitles = longitudeTitles;
    }

    public Chart setSignPointNum(int signPointNum) {
        this.signPointNum = signPointNum;
        return this;
    }

    public List<String> getLatitudeTitles() {
        return latitudeTitles;
    }

    public List<String> getLongitudeTitles() {
        return longitudeTitles;
    }

    public PointF getTouchPoint() {
        return touchPoint;
    }

    public void setTouchPoint(PointF touchPoint) {
        this.touchPoint = touchPoint;
        invalidate();
    }

    /**
     * 背景，再由 initAxisX / initAxisY 取得标题，画出横线与纵轴标题、横轴标题
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A colour of 0 means no background fill, so a fully transparent colour acts the same as
        // leaving it unset.
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor);
        }
        // The hooks run on every draw, before the title lists are read, so titles they set take
        // effect in the same frame.
        initAxisX();
        initAxisY();
        gridPaint.setColor(formLineColor);
        titlePaint.setColor(axisTextColor);
        float left = chartArea.getContentLeft();
        float right = chartArea.getContentRight();
        if (latitudeTitles != null && latitudeTitles.size() > 0) {
            int rows = latitudeTitles.size();
            for (int i = 0; i < rows; i++) {
                // Row 0 sits on the bottom edge and the last row on the top. With 3 rows and a
                // content height of 200, the lines fall at bottom, bottom - 100 and bottom - 200;
                // each title sits axisPadding above and to the right of its line.
                float y = rows == 1 ? chartArea.getContentBottom()
                        : chartArea.getContentBottom() - chartArea.getContentHeight() * i / (rows - 1);
                canvas.drawLine(left, y, right, y, gridPaint);
                canvas.drawText(latitudeTitles.get(i), left + axisPadding, y - axisPadding, titlePaint);
            }
        }
        // The index of the last visible title, limited by the list size. With displayFrom 10,
        // displayNumber 50 and 40 titles, last is min(60, 40) - 1 = 39.
        int last = Math.min(displayFrom + displayNumber, longitudeTitles == null ? 0 : longitudeTitles.size()) - 1;
        if (last >= displayFrom && signPointNum > 0) {
            // Passing the check above requires displayNumber to be at least 1, so this division
            // cannot be by zero.
            float column = chartArea.getContentWidth() / displayNumber;
            float y = chartArea.getContentBottom() + titlePaint.getTextSize() + axisPadding;
            int marks = Math.min(signPointNum, last - displayFrom + 1);
            for (int m = 0; m < marks; m++) {
                // Marks are spread evenly from displayFrom to last. With indices 10 to 39 and 3
                // marks, the picks are 10, 10 + round(14.5) = 25, and 39.
                int i = marks == 1 ? displayFrom : displayFrom + Math.round((float) m * (last - displayFrom) / (marks - 1));
                float x = left + column * (i - displayFrom) + column / 2;
                String title = longitudeTitles.get(i);
                float width = titlePaint.measureText(title);
                // The title is centred on its column, then shifted so it never runs past either
                // edge of the content area.
                x = Math.max(left, Math.min(right - width, x - width / 2));
                canvas.drawText(title, x, y, titlePaint);
            }
        }
    }

    // ---------------------------------------------------------------- 颜色

    public Chart setChartBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public Chart setFormLineColor(int color) {
        this.formLineColor = color;
        return this;
    }

    /**
     * The two shadow colours are the top and bottom ends of the area gradient.
     */
    public Chart setShadowChange1Color(int color) {
        this.gradientStartColor = color;
        return this;
    }

    public Chart setShadowChange2Color(int color) {
        this.gradientEndColor = color;
        return this;
    }

    public Chart setImaginaryLineColor(int color) {
        this.imaginaryLineColor = color;
        return this;
    }

    public Chart setInfoBackgroundColor(int color) {
        this.tooltipBackgroundColor = color;
        return this;
    }

    public Chart setInfoSignColor(int color) {
        this.tooltipNameColor = color;
        return this;
    }

    public Chart setInfoDateColor(int color) {
        this.tooltipDateColor = color;
        return this;
    }

    public Chart setVerticalCircle1Color(int color) {
        this.pointInnerColor = color;
        return this;
    }

    public Chart setVerticalCircle2Color(int color) {
        this.pointMiddleColor = color;
        return this;
    }

    public Chart setVerticalCircle3Color(int color) {
        this.pointOuterColor = color;
        return this;
    }

    public Chart setVerticalLineAreaColor(int color) {
        this.cursorColor = color;
        return this;
    }

    public Chart setInfoOutFrameColor(int color) {
        this.tooltipBorderColor = color;
        return this;
    }

    /**
     * One colour covers both the axis titles and the legend text.
     */
    public Chart setAxisTextColor(int color) {
        this.axisTextColor = color;
        this.legendTextColor = color;
        return this;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public Chart setDisplayFrom(int displayFrom) {
        this.displayFrom = Math.max(0, displayFrom);
        return this;
    }

    public Chart setDisplayNumber(int displayNumber) {
        this.displayNumber = Math.max(0, displayNumber);
        return this;
    }

    public Chart setMaxDisplayNumber(int maxDisplayNumber) {
        this.maxDisplayNumber = maxDisplayNumber;
        return this;
    }

    public Chart setMinDisplayNumber(int minDisplayNumber) {
        this.minDisplayNumber = minDisplayNumber;
        return this;
    }

    public Chart setDisplayOffset(int displayOffset) {
        this.displayOffset = displayOffset;
        return this;
    }

    /**
     * 横向网格线（纵轴刻度）的条数
     */
    public Chart setLatitudeNum(int latitudeNum) {
        // A value below 1 is raised to 1.
        this.latitudeNum = Math.max(1, latitudeNum);
        return this;
    }

    /**
     * An alias for setLatitudeNum.
     */
    public Chart setGridLineCount(int count) {
        return setLatitudeNum(count);
    }

    public Chart setLongitudeNum(int longitudeNum) {
        this.longitudeNum = Math.max(0, longitudeNum);
        return this;
    }

    public int getDisplayFrom() {
        return displayFrom;
    }

    public int getDisplayNumber() {
        return displayNumber;
    }

    public int getLatitudeNum() {
        return latitudeNum;
    }

    public ChartLayoutBase getChartArea() {
        return chartArea;
    }
}
