/*
 * Draws one vertical bar per data point, spanning its low to its high, with the value scale always
 * including zero. Callers hand raw points to setStickData or appendStickData. Both store them in
 * sourceStickData and call fillPadding, which rebuilds stickData with placeholder points of the
 * same type. Range, drawing, time lookup and getDataSize all index into the padded stickData.
 * maxOfLines and minOfLines are hooks that let overlay lines widen the range; here they return
 * sentinels that leave it unchanged.
 */
package com.zaltenia.marketlibrary.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.chart.data.CandleEntry;
import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartEntryList;
import com.zaltenia.marketlibrary.chart.entity.MACDEntity;
import com.zaltenia.marketlibrary.chart.entity.VolumeEntry;
import com.zaltenia.marketlibrary.chart.paint.ChartPaint;
import com.zaltenia.marketlibrary.model.others.ChartValueEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图：每个数据点画一根从 low 到 high 的柱子（量图、MACD 等）。
 * 原始数据存于 sourceStickData，两端补占位后存于 stickData。
 */
public class SlipStickChart extends SlipChart {

    /**
     * Raw points without padding; appendStickData merges into this, so no placeholders need
     * stripping.
     */
    protected ChartEntryList<ChartDataPoint> sourceStickData;
    protected ChartEntryList<ChartDataPoint> stickData;
    /**
     * Cached size of stickData, refreshed only by fillPadding.
     */
    protected int stickDataSize;

    protected Paint stickPaint;

    public SlipStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlipStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        stickPaint = new ChartPaint();
        stickPaint.setStyle(Paint.Style.FILL);
        sourceStickData = new ChartEntries<>();
        stickData = new ChartEntries<>();
    }

    public void setStickData(ChartEntryList<ChartDataPoint> data) {
        // Null is stored as an empty list, so later size checks never see null.
        sourceStickData = data == null ? new ChartEntries<ChartDataPoint>() : data;
        // Padding comes first, so moveToEnd and clampDisplay run against the new size.
        fillPadding();
        if (endPending) {
            endPending = false;
            moveToEnd();
        }
        clampDisplay();
        invalidate();
    }

    /**
     * 两端补 axisOffset 个与数据同类的占位点
     */
    protected void fillPadding() {
        List<ChartDataPoint> source = new ArrayList<>();
        for (int i = 0; i < sourceStickData.size(); i++) {
            source.add(sourceStickData.get(i));
        }
        ChartDataPoint sample = source.isEmpty() ? null : source.get(0);
        // Empty data gets no padding, so getDataSize stays 0. createPlaceholder is only evaluated
        // in the non-empty branch, so sample is never null there.
        stickData = new ChartEntries<>(source.isEmpty() ? source : pad(source, createPlaceholder(sample)));
        stickDataSize = stickData.size();
    }

    /**
     * 与 sample 同类的空点
     */
    protected ChartDataPoint createPlaceholder(ChartDataPoint sample) {
        // The first point's class picks the placeholder type; any other type falls back to
        // ChartValueEntity.
        if (sample instanceof MACDEntity) {
            return new MACDEntity(EMPTY_VALUE, EMPTY_VALUE, EMPTY_VALUE, 0);
        }
        if (sample instanceof VolumeEntry) {
            return new VolumeEntry(EMPTY_VALUE, EMPTY_VALUE, 0, 0);
        }
        if (sample instanceof CandleEntry) {
            return new CandleEntry(EMPTY_VALUE, EMPTY_VALUE, EMPTY_VALUE, EMPTY_VALUE, 0);
        }
        return new ChartValueEntity(EMPTY_VALUE, 0, 0);
    }

    /**
     * 把更早的一段数据插到最前面（紧接开头的占位点），窗口随之右移
     */
    public void appendStickData(ChartEntryList<ChartDataPoint> older, int tabIndex) {
        if (older == null || older.size() == 0) {
            onLoadMoreComplete();
            return;
        }
        // With nothing loaded yet, the older data is treated as a first load.
        if (stickData == null || stickData.size() == 0) {
            setStickData(older);
            return;
        }
        List<ChartDataPoint> merged = new ArrayList<>();
        for (int i = 0; i < older.size(); i++) {
            merged.add(older.get(i));
        }
        // Older points go before the existing ones, e.g. 30 older plus 100 current gives 130 raw
        // points, padded again, and the window is shifted by 30.
        for (int i = 0; i < sourceStickData.size(); i++) {
            merged.add(sourceStickData.get(i));
        }
        sourceStickData = new ChartEntries<>(merged);
        fillPadding();
        shiftAfterPrepend(older.size());
        invalidate();
    }

    public ChartEntryList<ChartDataPoint> getStickData() {
        return stickData;
    }

    @Override
    protected int getDataSize() {
        return stickData == null ? 0 : stickData.size();
    }

    @Override
    protected long getTimeAt(int index) {
        return stickData.get(index).getTime();
    }

    protected boolean isEmpty(ChartDataPoint point) {
        // Placeholders and missing points are judged by a high at or below EMPTY_THRESHOLD.
        return point == null || point.getHigh() <= EMPTY_THRESHOLD;
    }

    @Override
    protected void calcValueRange() {
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        // The window is [displayFrom, displayFrom + displayNumber), cut at the data size; empty
        // points add nothing to the range.
        for (int i = displayFrom; stickData != null && i < displayFrom + displayNumber && i < stickData.size(); i++) {
            ChartDataPoint point = stickData.get(i);
            if (!isEmpty(point)) {
                max = Math.max(max, point.getHigh());
                min = Math.min(min, point.getLow());
            }
        }
        max = Math.max(max, maxOfLines());
        min = Math.min(min, minOfLines());
        // A sentinel that survives means no visible bar and no overlay value, so the scale
        // collapses to 0.
        if (max == -Double.MAX_VALUE || min == Double.MAX_VALUE) {
            maxValue = 0;
            minValue = 0;
            return;
        }
        adjustRange(max, min);
    }

    /**
     * 叠加线在可见区间的最大、最小值；没有叠加线时为哨兵值
     */
    protected double maxOfLines() {
        return -Double.MAX_VALUE;
    }

    protected double minOfLines() {
        return Double.MAX_VALUE;
    }

    /**
     * 柱状图从 0 起；上端留出 10% 的空白
     */
    protected void adjustRange(double max, double min) {
        // Bars grow from zero, so the range is forced to include it, e.g. 120 to 500 becomes 0 to
        // 500, and the top becomes 550.
        if (min > 0) {
            min = 0;
        }
        if (max < 0) {
            max = 0;
        }
        double span = max - min;
        // All-zero data gives span 1, so the axis runs 0 to 0.1.
        if (span == 0) {
            span = Math.abs(max) > 0 ? Math.abs(max) : 1;
        }
        maxValue = (float) (max + span * 0.1);
        // The bottom gets padding only when negative, e.g. MACD from -2 to 4 gives -2.6 to 4.6; a
        // non-negative floor stays at 0.
        minValue = (float) (min < 0 ? min - span * 0.1 : min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSticks(canvas);
    }

    protected void drawSticks(Canvas canvas) {
        drawCandles(canvas);
    }

    /**
     * 缺省画法：每根柱子以正负决定颜色
     */
    protected void drawCandles(Canvas canvas) {
        if (stickData == null || stickData.size() == 0) {
            return;
        }
        float left = getStickStartX();
        for (int i = displayFrom; i < displayFrom + displayNumber && i < stickData.size(); i++) {
            ChartDataPoint point = stickData.get(i);
            if (!isEmpty(point)) {
                // Color follows the sign of high plus low, so a bar from 0 down to -1.5 gets the
                // negative color.
                stickPaint.setColor(point.getHigh() + point.getLow() >= 0 ? getPositiveCandleColor() : getNegativeCandleColor());
                float top = valueToY((float) point.getHigh());
                float bottom = valueToY((float) point.getLow());
                canvas.drawRect(left, top, left + getStickWidth(), bottom, stickPaint);
            }
            // The step happens for empty points too, so each bar's x position stays tied to its
            // index.
            left += getStickSpacing() + getStickWidth();
        }
    }

    /**
     * 指标说明文字；子类按指标绘制
     */
    protected void drawIndicatorText(Canvas canvas) {
    }

    /**
     * 成交量标签；量图绘制
     */
    protected void drawVolumeLabel(Canvas canvas) {
    }
}
