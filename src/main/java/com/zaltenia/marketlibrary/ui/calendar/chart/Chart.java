package com.zaltenia.marketlibrary.ui.calendar.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zaltenia.marketlibrary.ui.calendar.DensityUtils;
import com.zaltenia.marketlibrary.ui.calendar.paint.ChartLayoutBase;

/**
 * 日历指标图的基类：可见区间（displayFrom 起 displayNumber 个点，缩放范围 min..max）、横线条数、
 * 纵线条数，以及扣去边框与上下偏移后的绘图区域 chartArea
 */
public abstract class Chart extends View {

    protected int displayFrom;
    protected int displayNumber = 50;
    protected int maxDisplayNumber = 50;
    protected int minDisplayNumber = 50;
    protected int displayOffset;
    protected int latitudeNum = 4;
    protected int longitudeNum;
    protected float borderWidth;
    /**
     * Height kept below the drawing area for the date labels.
     */
    protected float heightOffset;
    protected float bottomOffset;
    protected float axisPadding;
    protected final ChartLayoutBase chartArea;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderWidth = DensityUtils.dpToPx(context, 0.5f);
        heightOffset = DensityUtils.dpToPx(context, 20);
        axisPadding = DensityUtils.dpToPx(context, 4);
        chartArea = new ChartMetrics(this, this);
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
        this.latitudeNum = Math.max(1, latitudeNum);
        return this;
    }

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
