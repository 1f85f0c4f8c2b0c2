/*
 * Draws an intraday price chart. The first line is the price and gets a gradient fill beneath it,
 * the remaining lines are drawn as plain lines, and a dashed line marks the previous close.
 * axisOffset is 0, so index i is minute slot i with no padding, and empty slots hold EMPTY_VALUE.
 * calcValueRange centers the vertical range on the previous close, and buildLatitudeTitles adds
 * matching percent labels. Each onDraw also marks unusual times and reports their positions, then,
 * while long-pressed, sends a TrendPressInfoEntity to the TrendPressCallback.
 */
package com.zaltenia.marketlibrary.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.callback.OnTrendUnusualPointsCallback;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.chart.paint.ChartPaint;
import com.zaltenia.marketlibrary.model.TrendPressInfoEntity;
import com.zaltenia.marketlibrary.ui.base.TrendPressCallback;
import com.zaltenia.marketlibrary.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时图：第一条线（"TREND"）为价格并填充其下方区域，其余线（如 "AVERAGE" 均价）只画线。
 * 纵轴以昨收价（prevClosePrice）为中线上下对称，右侧标出相对昨收的涨跌幅。
 * 每个交易分钟占一个固定的格子，没有数据的格子为 -999999，所以不补占位点（axisOffset 为 0）。
 */
public class SlipAreaChart extends SlipLineChart {

    protected Paint areaPaint;
    protected Paint referencePaint;
    protected Paint markPaint;
    protected TrendPressCallback infoListener;

    private List<Long> unusualTimes = new ArrayList<>();
    private OnTrendUnusualPointsCallback unusualCallback;
    private int unusualOffsetX;
    private int unusualOffsetY;

    public SlipAreaChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after the parent constructor so it replaces the base default of 60; any padding
        // would shift every minute slot.
        axisOffset = 0;
    }

    public SlipAreaChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        axisOffset = 0;
    }

    @Override
    protected void init() {
        super.init();
        chartType = com.zaltenia.marketlibrary.chart.mode.ChartMode.TREND;
        areaPaint = new ChartPaint();
        areaPaint.setStyle(Paint.Style.FILL);
        referencePaint = new ChartPaint();
        referencePaint.setStyle(Paint.Style.STROKE);
        // The dashed reference line draws 8px and then leaves a 4px gap.
        referencePaint.setPathEffect(new DashPathEffect(new float[]{8, 4}, 0));
        markPaint = new ChartPaint();
    }

    public void setInfoListener(TrendPressCallback listener) {
        this.infoListener = listener;
    }

    /**
     * 纵轴以昨收为中线：上下各取离昨收最远的价格
     */
    @Override
    protected void calcValueRange() {
        double[] range = visibleRange(linesData);
        // For example, with a previous close of 10 and visible prices from 9.8 to 10.3, the
        // distance is max(0.3, 0.2) = 0.3, giving a range of 9.7 to 10.3. Without a previous
        // close, the visible maximum becomes the center.
        double reference = prevClosePrice > 0 ? prevClosePrice : (range == null ? 0 : range[1]);
        double distance = range == null ? 0 : Math.max(Math.abs(range[1] - reference), Math.abs(range[0] - reference));
        // A zero distance would collapse the range. Flat prices get ±0.1 percent of the center, no
        // visible data gets ±1 percent, and a non-positive center gets ±1.
        if (distance == 0) {
            distance = reference > 0 ? reference * (range == null ? 0.01 : 0.001) : 1;
        }
        maxValue = (float) (reference + distance);
        minValue = (float) (reference - distance);
    }

    @Override
    protected void buildLatitudeTitles() {
        super.buildLatitudeTitles();
        List<String> rates = new ArrayList<>();
        // One percent label is built per price title, bottom to top, with the same step. With an
        // even latitudeNum the middle row falls on the previous close. Without a previous close
        // the labels are empty strings.
        int rows = Math.max(latitudeNum, 1);
        float step = (maxValue - minValue) / rows;
        for (int i = 0; i <= rows; i++) {
            double value = minValue + step * i;
            rates.add(prevClosePrice > 0 ? PriceFormatter.formatChange((value - prevClosePrice) / prevClosePrice * 100, 2) + "%" : "");
        }
        latitudeTitlesRate = rates;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The markers come after the lines. Press info is sent once per frame while pressed.
        drawUnusualPoints(canvas);
        notifyPressInfo();
    }

    @Override
    protected void drawLines(Canvas canvas) {
        // The reference line and the fill are drawn first, so the price and average lines draw
        // over them.
        drawReferenceLine(canvas);
        if (!linesData.isEmpty() && linesData.get(0).isDisplay()) {
            drawArea(canvas, linesData.get(0));
        }
        super.drawLines(canvas);
    }

    protected void drawReferenceLine(Canvas canvas) {
        if (prevClosePrice <= 0) {
            return;
        }
        referencePaint.setColor(lineColor);
        float y = valueToY((float) prevClosePrice);
        Path path = new Path();
        path.moveTo(chartBounds.getDataLeft(), y);
        path.lineTo(chartBounds.getDataRight(), y);
        canvas.drawPath(path, referencePaint);
    }

    /**
     * 价格线下方的渐变区域
     */
    protected void drawArea(Canvas canvas, ChartLine<ChartPoint> line) {
        Path path = new Path();
        // The path starts at the data bottom under the first valued point, follows the prices, and
        // drops back to the bottom under the last valued point. Empty slots are skipped, so a
        // straight edge bridges each gap instead of breaking the area the way drawPolyline does.
        float x = getLineStartX();
        float firstX = -1;
        float lastX = -1;
        for (int i = displayFrom; i < displayFrom + displayNumber && i < line.size(); i++) {
            float value = line.get(i).getValue();
            if (value > EMPTY_THRESHOLD) {
                float y = valueToY(value);
                if (firstX < 0) {
                    firstX = x;
                    path.moveTo(x, chartBounds.getDataBottom());
                }
                path.lineTo(x, y);
                lastX = x;
            }
            x += getStickLineWidth();
        }
        // With no valued point in the window there is nothing to fill.
        if (firstX < 0) {
            return;
        }
        path.lineTo(lastX, chartBounds.getDataBottom());
        path.close();
        // The gradient runs from areaColor at alpha 120 at the data top to gradientColor at alpha
        // 10 at the bottom.
        int top = Color.argb(120, red(areaColor), green(areaColor), blue(areaColor));
        int bottom = Color.argb(10, red(gradientColor), green(gradientColor), blue(gradientColor));
        areaPaint.setShader(new LinearGradient(0, chartBounds.getDataTop(), 0, chartBounds.getDataBottom(),
                top, bottom, Shader.TileMode.CLAMP));
        canvas.drawPath(path, areaPaint);
    }

    /**
     * 标出异动时间对应的点，并把它们在父视图中的位置交给回调
     */
    public void markUnusualPoints(List<Long> times, OnTrendUnusualPointsCallback callback, int offsetX, int offsetY) {
        // Keeps a copy of the times; null clears the marks.
        this.unusualTimes = times == null ? new ArrayList<Long>() : new ArrayList<>(times);
        this.unusualCallback = callback;
        this.unusualOffsetX = offsetX;
        this.unusualOffsetY = offsetY;
        invalidate();
    }

    public void showUnusualPoints(List<Long> times, OnTrendUnusualPointsCallback callback, int offsetX, int offsetY) {
        markUnusualPoints(times, callback, offsetX, offsetY);
    }

    private void drawUnusualPoints(Canvas canvas) {
        if (unusualTimes.isEmpty() || linesData.isEmpty()) {
            return;
        }
        ChartLine<ChartPoint> line = linesData.get(0);
        List<PointF> points = new ArrayList<>();
        List<Long> labels = new ArrayList<>();
        markPaint.setColor(crossLineHighlightColor);
        // Matches each visible valued price point's time exactly against the list.
        for (int i = displayFrom; i < displayFrom + displayNumber && i < line.size(); i++) {
            ChartPoint point = line.get(i);
            if (point.getValue() > EMPTY_THRESHOLD && unusualTimes.contains(point.getTime())) {
                float x = indexToX(i);
                float y = valueToY(point.getValue());
                canvas.drawCircle(x, y, dipToPx(getContext(), 3), markPaint);
                // The reported positions are shifted by the offsets, while the circles themselves
                // use chart coordinates.
                points.add(new PointF(x + unusualOffsetX, y + unusualOffsetY));
                labels.add(point.getTime());
            }
        }
        // The callback runs on each draw whenever unusual times are set, even with empty lists
        // when none of them is visible. The up flag is true when the last real visible price is at
        // or above the previous close.
        if (unusualCallback != null) {
            int last = lastRealIndex();
            boolean up = last >= 0 && line.get(last).getValue() >= prevClosePrice;
            unusualCallback.getUnusualPoints(up, points, labels);
        }
    }

    @Override
    protected void onPressStateChanged(boolean pressed) {
        if (infoListener != null) {
            infoListener.onTrendPressStateChanged(pressed);
        }
    }

    private void notifyPressInfo() {
        if (infoListener == null || touchReleased || touchX < 0 || linesData.isEmpty()) {
            return;
        }
        int index = getSelectedIndex(touchX);
        ChartLine<ChartPoint> price = linesData.get(0);
        // An empty minute under the finger sends no info.
        if (index >= price.size() || price.get(index).getValue() <= EMPTY_THRESHOLD) {
            return;
        }
        ChartPoint point = price.get(index);
        TrendPressInfoEntity entity = new TrendPressInfoEntity();
        entity.time = point.getTime();
        entity.price = point.getValue();
        // The second line, when present, supplies the average price; otherwise the value is
        // EMPTY_VALUE.
        entity.avgPrice = linesData.size() > 1 && index < linesData.get(1).size() ? linesData.get(1).get(index).getValue() : EMPTY_VALUE;
        entity.preClose = prevClosePrice;
        entity.change = point.getValue() - prevClosePrice;
        // For example, a price of 10.2 against a previous close of 10 gives a change of 0.2 and a
        // rate of 2 percent. Without a previous close the rate is 0.
        entity.changeRate = prevClosePrice > 0 ? entity.change / prevClosePrice * 100 : 0;
        entity.volume = point.getVolume();
        entity.amount = point.getTurnoverValue();
        entity.pricePrecision = decimalPlaces;
        infoListener.onTrendPressInfo(entity);
    }
}
