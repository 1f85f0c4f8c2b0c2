/*
 * Draws a candle for each real CandleEntry in the visible window, colored by direction, with a dot
 * above each candle whose time is marked as unusual. It then calls the drawLinesData hook so
 * subclasses can paint overlays on top. Rising candles are hollow unless fill is enabled, and
 * falling candles are filled. When open equals close, a cross is drawn, colored by comparison with
 * the previous real close. adjustRange pads the price range and reserves room at the top for text.
 */
package com.zaltenia.marketlibrary.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.chart.data.CandleEntry;
import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.paint.ChartPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * K 线图：阳线（收盘高于开盘）用 positiveCandlePaint，阴线用 negativeCandlePaint，
 * 开收相等时画十字，颜色按与前一根收盘价的比较决定。
 */
public class SlipCandleStickChart extends SlipStickChart {

    protected Paint positiveCandlePaint;
    protected Paint negativeCandlePaint;
    protected Paint unusualPaint;
    /**
     * Rising candles are only stroked unless enableFill turns this on; falling candles are set to
     * fill in init.
     */
    protected boolean fillPositiveCandle = false;
    protected boolean partialDisplay;
    /**
     * Stroke width for wicks and bodies, defaulting to the chart line width.
     */
    protected float candleLineWidth;

    /**
     * 需要标出的异动时间（秒）
     */
    protected List<Long> unusualPoints = new ArrayList<>();

    public SlipCandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlipCandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        candleLineWidth = getLineWidth();
        positiveCandlePaint = new ChartPaint();
        negativeCandlePaint = new ChartPaint();
        negativeCandlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        unusualPaint = new ChartPaint();
    }

    public void setCandleLineWidth(float width) {
        this.candleLineWidth = width;
    }

    @Override
    public BaseConfigChart enableFill() {
        fillPositiveCandle = true;
        return super.enableFill();
    }

    @Override
    public BaseConfigChart disableFill() {
        fillPositiveCandle = false;
        return super.disableFill();
    }

    /**
     * 在异动时间对应的 K 线上方画标记
     */
    public void showUnusualPoints(List<Long> times) {
        // Stored as a copy; null clears the marks.
        unusualPoints = times == null ? new ArrayList<Long>() : new ArrayList<>(times);
        invalidate();
    }

    /**
     * K 线不从 0 起：上下各留出 5% 的空白，上方再留出一行半文字的高度，最高价的标注写在左上角各线的值之下
     */
    @Override
    protected void adjustRange(double max, double min) {
        double span = max - min;
        // A flat range gets a span of 2 percent of the value plus 0.01; a value of 100 gives 2.01.
        if (span == 0) {
            span = Math.abs(max) * 0.02 + 0.01;
        }
        // Adds 5 percent of the span on each side, so a flat 100 becomes 99.8995 to 100.1005.
        maxValue = (float) (max + span * 0.05);
        minValue = (float) (min - span * 0.05);
        float room = getTextHeight(textPaint) * 1.5f;
        // Raises the top so the reserved room stays empty. For example, a range of 10 over 300px
        // with 30px of room adds 10 × 30 / 270 ≈ 1.11, so the original range fills 270px. Dividing
        // by at least 1 avoids a zero or negative height.
        maxValue += (maxValue - minValue) * room / Math.max(chartBounds.getDataHeight() - room, 1);
    }

    @Override
    protected void drawCandles(Canvas canvas) {
        // Recorded before the empty check, so it tracks the current window even when there is no
        // data.
        partialDisplay = getDisplayNumber() < getMaxDisplayNumber();
        if (stickData == null || stickData.size() == 0) {
            return;
        }
        positiveCandlePaint.setColor(getPositiveCandleColor());
        negativeCandlePaint.setColor(getNegativeCandleColor());
        positiveCandlePaint.setStyle(fillPositiveCandle ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        positiveCandlePaint.setStrokeWidth(candleLineWidth);
        negativeCandlePaint.setStrokeWidth(candleLineWidth);
        float x = getStickStartX();
        for (int i = displayFrom; i < displayFrom + displayNumber && i < stickData.size(); i++) {
            if (stickData.get(i) instanceof CandleEntry && !isEmpty(stickData.get(i))) {
                CandleEntry entry = (CandleEntry) stickData.get(i);
                float openY = valueToY((float) entry.getOpen());
                float highY = valueToY((float) entry.getHigh());
                float lowY = valueToY((float) entry.getLow());
                float closeY = valueToY((float) entry.getClose());
                if (entry.getOpen() < entry.getClose()) {
                    drawCandleStick(canvas, x, openY, highY, lowY, closeY, positiveCandlePaint);
                } else if (entry.getOpen() > entry.getClose()) {
                    drawCandleStick(canvas, x, openY, highY, lowY, closeY, negativeCandlePaint);
                } else {
                    boolean rise = true;
                    // A missing real previous candle counts as rising.
                    if (i > 0 && stickData.get(i - 1) instanceof CandleEntry && !isEmpty(stickData.get(i - 1))) {
                        rise = entry.getClose() >= ((CandleEntry) stickData.get(i - 1)).getClose();
                    }
                    drawCrossStick(canvas, x, openY, highY, lowY, rise ? positiveCandlePaint : negativeCandlePaint);
                }
                // The dot sits 4dp above the high with a 2dp radius, and appears only for an exact
                // time match.
                if (unusualPoints.contains(entry.getTime())) {
                    unusualPaint.setColor(crossLineHighlightColor);
                    canvas.drawCircle(x + getStickWidth() / 2, highY - dipToPx(getContext(), 4), dipToPx(getContext(), 2), unusualPaint);
                }
            }
            // The step also advances through placeholders, which keeps each candle in its own
            // slot. It equals the slot width unless the stick width was clamped to 1px.
            x += getStickSpacing() + getStickWidth();
        }
        drawLinesData(canvas);
    }

    /**
     * 一根有实体的 K 线：实体从开盘到收盘，上下影线到最高、最低
     */
    protected void drawCandleStick(Canvas canvas, float x, float openY, float highY, float lowY, float closeY, Paint paint) {
        float center = x + getStickWidth() / 2;
        float top = Math.min(openY, closeY);
        float bottom = Math.max(openY, closeY);
        canvas.drawLine(center, highY, center, top, paint);
        canvas.drawLine(center, bottom, center, lowY, paint);
        // Bodies narrower than 2px become a single line.
        if (getStickWidth() >= 2) {
            canvas.drawRect(x, top, x + getStickWidth(), bottom, paint);
        } else {
            canvas.drawLine(center, top, center, bottom, paint);
        }
    }

    /**
     * 开收相等的 K 线：一条横线加影线
     */
    protected void drawCrossStick(Canvas canvas, float x, float openY, float highY, float lowY, Paint paint) {
        float center = x + getStickWidth() / 2;
        canvas.drawLine(x, openY, x + getStickWidth(), openY, paint);
        canvas.drawLine(center, highY, center, lowY, paint);
    }

    /**
     * 叠加在 K 线上的线；子类绘制
     */
    protected void drawLinesData(Canvas canvas) {
    }
}
