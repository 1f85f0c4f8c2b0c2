/*
 * Draws a candle chart in one of four styles picked by an int: solid or hollow candles through the
 * base class, or its own American bars or close-price line. setForxChartType wraps any int into
 * 0..3; useSolidCandle and useHollowCandle set the two candle styles. drawCandles reads the style
 * on each draw, and getForexChartMode maps it to a ChartMode. Both of its own styles walk the
 * visible window from displayFrom, step one slot for every entry and skip entries that are not
 * non-empty candles.
 */
package com.zaltenia.marketlibrary.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.chart.data.CandleEntry;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.chart.mode.ChartMode;
import com.zaltenia.marketlibrary.chart.paint.ChartPaint;

import java.util.List;

/**
 * 外汇 K 线：实心蜡烛（0）、空心蜡烛（1）、美国线（2，开盘在左、收盘在右的竖线）与收盘价走势线（3）
 */
public class ForexChart extends MASlipCandleStickChart {

    public static final int TYPE_SOLID = 0;
    public static final int TYPE_HOLLOW = 1;
    public static final int TYPE_AMERICA = 2;
    public static final int TYPE_LINE = 3;

    private int forexChartType = TYPE_SOLID;
    /**
     * Used only by drawCloseLine, which sets its colour on each draw.
     */
    private Paint closeLinePaint;

    public ForexChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForexChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        closeLinePaint = new ChartPaint();
        closeLinePaint.setStyle(Paint.Style.STROKE);
        closeLinePaint.setStrokeWidth(dipToPx(getContext(), 1));
    }

    /**
     * 绘制方式，按 4 取模
     */
    public void setForxChartType(int type) {
        // Adding 4 before the second modulo brings negatives into range too: -1 gives (-1 + 4) % 4
        // = 3, the line style, and 6 gives 2, American bars.
        this.forexChartType = ((type % 4) + 4) % 4;
        invalidate();
    }

    public int getForexChartType() {
        return forexChartType;
    }

    @Override
    public ForexChart setChartMode(ChartMode mode) {
        // Overridden only to return ForexChart, so this call can be chained with useSolidCandle
        // and the others.
        super.setChartMode(mode);
        return this;
    }

    public ForexChart useSolidCandle() {
        forexChartType = TYPE_SOLID;
        // Also switches the base class fill on; setForxChartType only stores the number, but
        // drawCandles sets fillPositiveCandle from the style on each draw anyway.
        enableFill();
        return this;
    }

    public ForexChart useHollowCandle() {
        forexChartType = TYPE_HOLLOW;
        disableFill();
        return this;
    }

    /**
     * 主图叠加线（均线或布林线）
     */
    public void setMainLines(List<ChartLine<ChartPoint>> lines, boolean isMa) {
        setMaLines(lines, isMa);
    }

    /**
     * 加载更早的数据时把叠加线的点插到前面
     */
    public void appendMainLines(List<ChartLine<ChartPoint>> older, int tabIndex, int lineType) {
        updateMaLines(older, tabIndex, lineType);
    }

    @Override
    protected void drawCandles(Canvas canvas) {
        switch (forexChartType) {
            case TYPE_AMERICA:
                drawAmericaBars(canvas);
                drawLinesData(canvas);
                break;
            case TYPE_LINE:
                drawCloseLine(canvas);
                drawLinesData(canvas);
                break;
            default:
                // Only 0 or 1 can reach this branch; solid fills rising candles and hollow leaves
                // them unfilled.
                if (forexChartType == TYPE_SOLID) {
                    fillPositiveCandle = true;
                } else {
                    fillPositiveCandle = false;
                }
                super.drawCandles(canvas);
                break;
        }
    }

    /**
     * Decides a bar's colour: close above open rises and close below open falls. On a tie it
     * compares with the previous entry's close; e.g. open = close = 1.20 after a close of 1.25
     * counts as falling. With no usable previous entry, a tie rises.
     */
    private boolean rising(int index, CandleEntry entry) {
        if (entry.getClose() != entry.getOpen()) {
            return entry.getClose() > entry.getOpen();
        }
        if (index > 0 && stickData.get(index - 1) instanceof CandleEntry && !isEmpty(stickData.get(index - 1))) {
            return entry.getClose() >= ((CandleEntry) stickData.get(index - 1)).getClose();
        }
        return true;
    }

    /**
     * 美国线：最高到最低一条竖线，开盘价向左一短横，收盘价向右一短横
     */
    protected void drawAmericaBars(Canvas canvas) {
        if (stickData == null || stickData.size() == 0) {
            return;
        }
        // Colours and stroke width are set on each draw, so later changes to the candle colours or
        // line width take effect.
        positiveCandlePaint.setColor(getPositiveCandleColor());
        negativeCandlePaint.setColor(getNegativeCandleColor());
        positiveCandlePaint.setStrokeWidth(candleLineWidth);
        negativeCandlePaint.setStrokeWidth(candleLineWidth);
        float x = getStickStartX();
        for (int i = displayFrom; i < displayFrom + displayNumber && i < stickData.size(); i++) {
            if (stickData.get(i) instanceof CandleEntry && !isEmpty(stickData.get(i))) {
                CandleEntry entry = (CandleEntry) stickData.get(i);
                Paint paint = rising(i, entry) ? positiveCandlePaint : negativeCandlePaint;
                // The high-low line runs through the slot's centre; the open tick spans the left
                // half up to it, and the close tick the right half.
                float center = x + getStickWidth() / 2;
                canvas.drawLine(center, valueToY((float) entry.getHigh()), center, valueToY((float) entry.getLow()), paint);
                float openY = valueToY((float) entry.getOpen());
                float closeY = valueToY((float) entry.getClose());
                canvas.drawLine(x, openY, center, openY, paint);
                canvas.drawLine(center, closeY, x + getStickWidth(), closeY, paint);
            }
            // x moves on even for skipped entries, so each bar stays in its own slot.
            x += getStickSpacing() + getStickWidth();
        }
    }

    /**
     * 走势线：各根 K 线收盘价连成的折线
     */
    protected void drawCloseLine(Canvas canvas) {
        if (stickData == null || stickData.size() == 0) {
            return;
        }
        closeLinePaint.setColor(areaColor != 0 ? areaColor : lineColor);
        float x = getStickStartX() + getStickWidth() / 2;
        // -1 marks that no point has been seen yet. A segment joins only consecutive non-empty
        // candles, so empty entries between them are bridged by one straight segment.
        float lastX = -1;
        float lastY = -1;
        for (int i = displayFrom; i < displayFrom + displayNumber && i < stickData.size(); i++) {
            if (stickData.get(i) instanceof CandleEntry && !isEmpty(stickData.get(i))) {
                float y = valueToY((float) ((CandleEntry) stickData.get(i)).getClose());
                if (lastX >= 0) {
                    canvas.drawLine(lastX, lastY, x, y, closeLinePaint);
                }
                lastX = x;
                lastY = y;
            }
            x += getStickSpacing() + getStickWidth();
        }
    }

    public ChartMode getForexChartMode() {
        // Styles 2 and 3 map to AMERICA and TREND_FOREX; solid and hollow both map to K.
        switch (forexChartType) {
            case TYPE_AMERICA:
                return ChartMode.AMERICA;
            case TYPE_LINE:
                return ChartMode.TREND_FOREX;
            default:
                return ChartMode.K;
        }
    }
}
