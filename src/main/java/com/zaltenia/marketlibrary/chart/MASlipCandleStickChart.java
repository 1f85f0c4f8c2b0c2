/*
 * Draws candles with overlay lines (moving averages or Bollinger bands) whose points line up index
 * for index with the candles. Each overlay is padded at both ends with axisOffset placeholder
 * points through pad. The overlays also feed the value range through maxOfLines and minOfLines.
 * After the parent draws, onDraw paints in turn a price-line hook, the visible high and low marks,
 * the top-left legend, the crosshair and the long-press info. The long-press info goes to a
 * PressInfoCallback as a KPressInfoEntity instead of being drawn.
 */
package com.zaltenia.marketlibrary.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.chart.data.CandleEntry;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.chart.paint.ChartPaint;
import com.zaltenia.marketlibrary.model.KPressInfoEntity;
import com.zaltenia.marketlibrary.ui.base.PressInfoCallback;
import com.zaltenia.marketlibrary.utils.NumberFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 带均线（或布林线）的 K 线图：叠加线与 K 线按下标对齐，两端同样补占位点；
 * 左上角显示各线最新值（长按时为选中点的值），可见区间的最高、最低价在图中标出。
 */
public class MASlipCandleStickChart extends SlipCandleStickChart {

    /**
     * Padded overlay lines. Each entry is a new ChartLine built by padLine, so index i matches
     * candle i, including the placeholder ends.
     */
    protected List<ChartLine<ChartPoint>> maLines = new ArrayList<>();
    protected boolean maType = true;
    protected Paint linePaint;
    protected Paint maxMinPaint;
    protected PressInfoCallback pressInfoCallback;

    /**
     * Horizontal extent of the info box. measureInfoBox writes it, and getInfoLeft and
     * getInfoRight read it back with a 2dp inset.
     */
    private float infoLeft;
    private float infoRight;

    public MASlipCandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MASlipCandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        linePaint = new ChartPaint();
        linePaint.setStrokeWidth(dipToPx(getContext(), 1));
        linePaint.setStyle(Paint.Style.STROKE);
        maxMinPaint = new ChartPaint();
        // The max/min marks use the same text size as the axis text.
        maxMinPaint.setTextSize(textPaint.getTextSize());
    }

    /**
     * @param lines 叠加线（均线或布林线），点与 K 线一一对应
     * @param isMa  true 为均线，false 为布林线
     */
    public void setMaLines(List<ChartLine<ChartPoint>> lines, boolean isMa) {
        this.maType = isMa;
        // A fresh list is built on each call. A null argument leaves the chart with no overlays,
        // which drawLegend and the range helpers treat as nothing to show.
        this.maLines = new ArrayList<>();
        if (lines != null) {
            for (ChartLine<ChartPoint> line : lines) {
                maLines.add(padLine(line));
            }
        }
        invalidate();
    }

    /**
     * 加载更早的数据时把叠加线的点插到前面；lineType 为 0 表示均线
     */
    public void updateMaLines(List<ChartLine<ChartPoint>> older, int tabIndex, int lineType) {
        if (older == null) {
            return;
        }
        maType = lineType == 0;
        // Lines are merged by position, so a set with a different line count cannot be merged; in
        // that case the older lines alone replace the set.
        if (maLines.size() != older.size()) {
            setMaLines(older, maType);
            return;
        }
        for (int i = 0; i < older.size(); i++) {
            ChartEntries<ChartPoint> current = maLines.get(i).getEntries();
            List<ChartPoint> merged = new ArrayList<>(older.get(i).getEntries().getData());
            List<ChartPoint> data = current.getData();
            // Strips the axisOffset placeholders from both ends of the current padded data,
            // appends the real points after the older ones, then pads again. For example, with
            // axisOffset 60 and a current size of 220, subList(60, 160) gives the 100 real points;
            // 50 older points make 150, padded to 270. For data shorter than two offsets the
            // min/max bounds collapse to an empty slice instead of throwing; a size of 80 gives
            // subList(60, 60).
            merged.addAll(data.subList(Math.min(axisOffset, data.size()), Math.max(data.size() - axisOffset, Math.min(axisOffset, data.size()))));
            maLines.get(i).setEntries(new ChartEntries<>(pad(merged, new ChartPoint((float) EMPTY_VALUE, 0))));
        }
        invalidate();
    }

    protected ChartLine<ChartPoint> padLine(ChartLine<ChartPoint> line) {
        // Keeps the title, color and visibility, and replaces only the entries with their padded
        // form.
        ChartLine<ChartPoint> padded = new ChartLine<>(new ChartEntries<>(pad(line.getEntries().getData(),
                new ChartPoint((float) EMPTY_VALUE, 0))), line.getTitle(), line.getColor());
        padded.setDisplay(line.isDisplay());
        return padded;
    }

    public List<ChartLine<ChartPoint>> getMaLines() {
        return maLines;
    }

    public void setOnDrawPressInfoListener(PressInfoCallback callback) {
        this.pressInfoCallback = callback;
    }

    @Override
    protected double maxOfLines() {
        double[] range = visibleRange(maLines);
        // When no overlay value is visible, returns -Double.MAX_VALUE, which any real value
        // exceeds; minOfLines mirrors this with Double.MAX_VALUE.
        return range == null ? -Double.MAX_VALUE : range[1];
    }

    @Override
    protected double minOfLines() {
        double[] range = visibleRange(maLines);
        return range == null ? Double.MAX_VALUE : range[0];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Everything after super.onDraw paints over the chart body. The crosshair comes after the
        // marks and the legend, so it sits above them.
        super.onDraw(canvas);
        drawPriceLine(canvas);
        drawMaxMin(canvas);
        drawLegend(canvas);
        drawCrosshair(canvas);
        drawPressInfo(canvas);
    }

    @Override
    protected void drawLinesData(Canvas canvas) {
        for (ChartLine<ChartPoint> line : maLines) {
            if (line.isDisplay()) {
                drawPolyline(canvas, line, linePaint);
            }
        }
    }

    /**
     * 价格线；K 线图不画，单值图表（如利率）改写它
     */
    protected void drawPriceLine(Canvas canvas) {
    }

    /**
     * 标出可见区间的最高价与最低价
     */
    protected void drawMaxMin(Canvas canvas) {
        // The high/low marks appear only while no long press is active.
        if (stickData == null || stickData.size() == 0 || !touchReleased) {
            return;
        }
        int maxIndex = -1;
        int minIndex = -1;
        // Scans only the visible window and skips placeholders and non-candle entries. The strict
        // comparisons keep the earliest index when values tie.
        for (int i = displayFrom; i < displayFrom + displayNumber && i < stickData.size(); i++) {
            if (!(stickData.get(i) instanceof CandleEntry) || isEmpty(stickData.get(i))) {
                continue;
            }
            if (maxIndex < 0 || stickData.get(i).getHigh() > stickData.get(maxIndex).getHigh()) {
                maxIndex = i;
            }
            if (minIndex < 0 || stickData.get(i).getLow() < stickData.get(minIndex).getLow()) {
                minIndex = i;
            }
        }
        // Both indexes are first set on the same real candle, so checking maxIndex also covers
        // minIndex. A window holding only placeholders draws no marks.
        if (maxIndex < 0) {
            return;
        }
        maxMinPaint.setColor(maxMinTextColor);
        drawMark(canvas, maxIndex, stickData.get(maxIndex).getHigh(), true);
        drawMark(canvas, minIndex, stickData.get(minIndex).getLow(), false);
    }

    private void drawMark(Canvas canvas, int index, double value, boolean above) {
        String text = formatValue(value);
        float x = indexToX(index);
        float y = valueToY((float) value);
        float width = measureTextWidth(text, maxMinPaint);
        // 右半边的 K 线：标注写在它左侧，也在右侧纵轴刻度那一列的左侧
        float textX = x > getWidth() / 2f ? Math.min(x, chartBounds.getDataRight() - maxLabelWidth) - width - dipToPx(getContext(), 2) : x + dipToPx(getContext(), 2);
        // The high label's baseline drops by half a text height, which roughly centers the text on
        // the high. The low label's baseline sits on the low, so its text rises above it.
        float textY = above ? y + getTextHeight(maxMinPaint) / 2f : y;
        canvas.drawText(text, textX, textY, maxMinPaint);
    }

    /**
     * 左上角：各线在最新点（长按时为选中点）的值
     */
    protected void drawLegend(Canvas canvas) {
        if (maLines.isEmpty() || getDataSize() == 0) {
            return;
        }
        // When released, the legend shows values at the last real visible point; when pressed, it
        // shows values at the slot under the finger.
        drawLinesLegend(canvas, maLines, touchReleased ? lastRealIndex() : getSelectedIndex(touchX));
    }

    /**
     * 最后一个真实数据的下标（可见区间内）
     */
    protected int lastRealIndex() {
        // Walks back from the window's right end, capped at the last data index, down to
        // displayFrom. Returns -1 when the window holds only placeholders, which drawLinesLegend
        // treats as nothing to draw.
        for (int i = Math.min(getDisplayTo(), getDataSize() - 1); i >= displayFrom; i--) {
            if (!isEmpty(stickData.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 长按时把选中的 K 线信息交给信息栏
     */
    protected void drawPressInfo(Canvas canvas) {
        if (touchReleased || stickData == null || touchX < 0) {
            return;
        }
        int index = getSelectedIndex(touchX);
        // A placeholder or non-candle slot under the finger sends nothing, so the info bar keeps
        // what it last received.
        if (!(stickData.get(index) instanceof CandleEntry) || isEmpty(stickData.get(index))) {
            return;
        }
        CandleEntry item = (CandleEntry) stickData.get(index);
        CandleEntry before = null;
        if (index > 0 && stickData.get(index - 1) instanceof CandleEntry && !isEmpty(stickData.get(index - 1))) {
            before = (CandleEntry) stickData.get(index - 1);
        }
        // Without a real previous candle, the candle's own open is the reference: open 10 and
        // close 10.5 give a change of 0.5 and 5 percent. A zero reference yields 0 percent instead
        // of dividing by zero.
        double preClose = before == null ? item.getOpen() : before.getClose();
        double change = item.getClose() - preClose;
        double changePercent = preClose == 0 ? 0 : change / preClose * 100;
        // The first three overlay lines are passed, in order, as the three line values.
        drawCandleInfo(item, before, formatDate(item.getTime()), lineValue(0, index), lineValue(1, index),
                lineValue(2, index), change, changePercent);
    }

    private double lineValue(int line, int index) {
        // A missing line, or an index past the end of the line, yields EMPTY_VALUE, so charts with
        // fewer than three overlays still report.
        if (line >= maLines.size() || index >= maLines.get(line).size()) {
            return EMPTY_VALUE;
        }
        return maLines.get(line).get(index).getValue();
    }

    /**
     * 选中 K 线的信息：交给信息栏回调
     */
    protected void drawCandleInfo(CandleEntry item, CandleEntry before, String label, double ma5, double ma15, double ma30,
                                  double change, double changePercent) {
        // The previous-close rule matches drawPressInfo: the prior real candle's close, otherwise
        // this candle's open.
        drawInfoText(label, ma5, ma15, ma30, change, changePercent, NumberFormatter.formatVolume(item.getVolume()),
                before == null ? item.getOpen() : before.getClose());
    }

    protected void drawInfoText(String label, double ma5, double ma10, double ma20, double change, double changePercent,
                                String volume, double preClose) {
        if (pressInfoCallback == null) {
            return;
        }
        // Re-reads the selected candle from touchX. Callers must therefore run while touchX points
        // at a real CandleEntry, as drawPressInfo has already checked.
        int index = getSelectedIndex(touchX);
        CandleEntry item = (CandleEntry) stickData.get(index);
        KPressInfoEntity entity = new KPressInfoEntity();
        entity.time = item.getTime();
        entity.date = label;
        entity.open = item.getOpen();
        entity.high = item.getHigh();
        entity.low = item.getLow();
        entity.close = item.getClose();
        entity.preClose = preClose;
        entity.change = change;
        entity.changeRate = changePercent;
        entity.volume = item.getVolume();
        entity.volumeText = volume;
        entity.amount = item.getBalance();
        entity.ma5 = ma5;
        entity.ma10 = ma10;
        entity.ma20 = ma20;
        entity.pricePrecision = decimalPlaces;
        pressInfoCallback.onKPressInfo(entity);
    }

    @Override
    protected void onPressStateChanged(boolean pressed) {
        // Forwards the press start and end reported by the base gesture handling to the callback.
        if (pressInfoCallback != null) {
            pressInfoCallback.onKPressStateChanged(pressed);
        }
    }

    /**
     * 量出信息框的宽度：左边标题、右边取值
     */
    protected void measureInfoBox(Map<String, Object> conditions, Paint paint) {
        float width = 0;
        for (Object value : conditions.values()) {
            // The box width is the widest value text plus the width of a fixed title text and 12dp
            // of padding.
            width = Math.max(width, measureTextWidth(String.valueOf(value), paint));
        }
        width += measureTextWidth("最新价", paint) + dipToPx(getContext(), 12);
        // With the finger on the right half, the box goes at the data area's left edge; otherwise
        // it ends at the right edge. This keeps the box on the side away from the finger.
        if (touchX >= getMeasuredWidth() / 2f) {
            infoLeft = chartBounds.getDataLeft() + dipToPx(getContext(), 2);
        } else {
            infoLeft = chartBounds.getDataRight() - width;
        }
        infoRight = infoLeft + width;
    }

    protected float getInfoLeft(Paint paint) {
        return infoLeft + dipToPx(getContext(), 2);
    }

    protected float getInfoRight(Paint paint) {
        return infoRight - dipToPx(getContext(), 2);
    }
}
