/*
 * Draws indicator polylines on a shared index axis, with a top-left legend showing each line's
 * name and value. setLinesData pads a copy of each line with EMPTY_VALUE placeholder points and
 * stores it in linesData, which the other methods read. getDataSize and lastRealIndex look only at
 * the first line. calcValueRange scales to the visible window, and onDraw paints lines, then
 * crosshair, then legend. updateLines prepends older points, stripping the current padding before
 * padding again.
 */
package com.zaltenia.marketlibrary.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.chart.paint.ChartPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图（KDJ、RSI、OBV 等指标）：各线的点按下标对齐，两端补 axisOffset 个占位点；
 * 左上角显示各线的名称与最新值（长按时为选中点的值）。
 */
public class SlipLineChart extends SlipChart {

    /**
     * Padded copies of the caller's lines: setLinesData replaces the whole list, while updateLines
     * swaps each existing line's entries.
     */
    protected List<ChartLine<ChartPoint>> linesData = new ArrayList<>();
    protected Paint linePaint;

    public SlipLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlipLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        linePaint = new ChartPaint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dipToPx(getContext(), 1));
    }

    public void setLinesData(List<ChartLine<ChartPoint>> lines) {
        // A fresh list on each call, so null input clears the chart instead of keeping the old
        // lines.
        linesData = new ArrayList<>();
        if (lines != null) {
            for (ChartLine<ChartPoint> line : lines) {
                // Title, color and display flag are carried over; only the entries are rebuilt
                // with EMPTY_VALUE placeholder points.
                ChartLine<ChartPoint> padded = new ChartLine<>(new ChartEntries<>(pad(line.getEntries().getData(),
                        new ChartPoint((float) EMPTY_VALUE, 0))), line.getTitle(), line.getColor());
                padded.setDisplay(line.isDisplay());
                linesData.add(padded);
            }
        }
        clampDisplay();
        invalidate();
    }

    public void setObvLineData(List<ChartLine<ChartPoint>> lines) {
        setLinesData(lines);
    }

    /**
     * 加载更早的数据后插到前面，同 updateLines
     */
    public void updateLinesData(List<ChartLine<ChartPoint>> lines) {
        updateLines(lines);
    }

    /**
     * 加载更早的数据：把各线的点插到前面，窗口随之右移
     */
    public void updateLines(List<ChartLine<ChartPoint>> older) {
        if (older == null || older.isEmpty()) {
            onLoadMoreComplete();
            return;
        }
        // Lines are merged by position, so a different line count cannot be merged and the older
        // set replaces everything.
        if (linesData.size() != older.size()) {
            setLinesData(older);
            return;
        }
        int added = older.get(0).size();
        for (int i = 0; i < older.size(); i++) {
            List<ChartPoint> data = linesData.get(i).getEntries().getData();
            List<ChartPoint> merged = new ArrayList<>(older.get(i).getEntries().getData());
            // Drops axisOffset padding points from each end before appending, e.g. 10 points with
            // axisOffset 2 keep indices 2 to 7. The max keeps the end no lower than the start, so
            // a short list gives an empty slice, not an exception.
            merged.addAll(data.subList(Math.min(axisOffset, data.size()), Math.max(data.size() - axisOffset, Math.min(axisOffset, data.size()))));
            linesData.get(i).setEntries(new ChartEntries<>(pad(merged, new ChartPoint((float) EMPTY_VALUE, 0))));
        }
        shiftAfterPrepend(added);
        invalidate();
    }

    public List<ChartLine<ChartPoint>> getLinesData() {
        return linesData;
    }

    @Override
    protected int getDataSize() {
        // Counts padding too; lines after the first are not consulted.
        return linesData.isEmpty() ? 0 : linesData.get(0).size();
    }

    @Override
    protected long getTimeAt(int index) {
        // The first line with a positive time at this index wins; 0 means none has one.
        for (ChartLine<ChartPoint> line : linesData) {
            if (index < line.size() && line.get(index).getTime() > 0) {
                return line.get(index).getTime();
            }
        }
        return 0;
    }

    @Override
    protected void calcValueRange() {
        double[] range = visibleRange(linesData);
        if (range == null) {
            maxValue = 0;
            minValue = 0;
            return;
        }
        double span = range[1] - range[0];
        // Flat data would give a zero-height scale; e.g. range [50, 50] gives span 6, so the axis
        // runs 49.4 to 50.6.
        if (span == 0) {
            span = Math.abs(range[1]) * 0.1 + 1;
        }
        // Adds 10% of the span at each end, e.g. [20, 80] maps to 14 through 86.
        maxValue = (float) (range[1] + span * 0.1);
        minValue = (float) (range[0] - span * 0.1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLines(canvas);
        drawCrosshair(canvas);
        drawLegend(canvas);
    }

    protected void drawLines(Canvas canvas) {
        for (ChartLine<ChartPoint> line : linesData) {
            if (line.isDisplay()) {
                drawPolyline(canvas, line, linePaint);
            }
        }
    }

    /**
     * 左上角的各线名称与取值
     */
    protected void drawLegend(Canvas canvas) {
        // After release the legend shows the last real point in view; while touching, it shows the
        // point under touchX.
        drawLinesLegend(canvas, linesData, touchReleased ? lastRealIndex() : getSelectedIndex(touchX));
    }

    protected int lastRealIndex() {
        if (linesData.isEmpty()) {
            return -1;
        }
        ChartLine<ChartPoint> line = linesData.get(0);
        // Scans back from the window end, capped at the last index, to displayFrom, and returns
        // the first value above EMPTY_THRESHOLD, else -1.
        for (int i = Math.min(getDisplayTo(), line.size() - 1); i >= displayFrom; i--) {
            if (line.get(i).getValue() > EMPTY_THRESHOLD) {
                return i;
            }
        }
        return -1;
    }
}
