/*
 * Draws a single close-price series on top of the candle chart base: a line of closing prices, a
 * gradient fill under it, a horizontal marker with a price tag at the latest close, the inherited
 * cross line, and touch info handed to a PressInfoListener. onDraw fixes the order, so the fill is
 * painted over the line and the marker and touch info come last. Closes at or below -999998 are
 * treated as gaps by the line, the fill and the marker search. Indexes below 60 are left out of
 * the marker search and of touch selection.
 */
package com.zaltenia.marketlibrary.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.util.DateFormatter;
import com.zaltenia.marketlibrary.utils.NumberFormatter;
import com.zaltenia.marketlibrary.utils.ResourceUtils;
import com.zaltenia.marketlibrary.chart.paint.ChartPaint;
import com.zaltenia.marketlibrary.chart.paint.ChartStrokePaint;
import com.zaltenia.marketlibrary.chart.data.CandleEntry;
import com.zaltenia.marketlibrary.ui.single.detail.PressInfoListener;

import java.util.HashMap;
import java.util.Map;

public class SingleChart extends MASlipCandleStickChart {
    /* 曲线画笔 */
    private Paint pathPaint;
    /* 线画笔 */
    private Paint linePaint;
    /* 填充画笔 */
    private Paint fillPaint;

    /* 标签画笔 */
    private Paint labelPaint;
    /* 标签背景画笔 */
    private ChartPaint labelBoxPaint;
    /* 路径 */
    private Path markerPath;
    /**
     * Receives the touch state and the selected point's values; it may stay null, in which case
     * drawSelectedInfo just skips the callbacks.
     */
    private PressInfoListener pressInfoListener;


    public SingleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPriceLine(canvas);
        drawPriceArea(canvas);
        drawLastPriceMarker(canvas);
        drawCrossLine(canvas);
        drawPressInfo(canvas);

    }

    @Override
    protected void initPaints() {
        super.initPaints();
        pathPaint = new ChartStrokePaint();
        // Marker line uses the axis stroke width and the same blue as the price-tag box set up
        // below.
        pathPaint.setStrokeWidth(getAxisWidth());
        pathPaint.setColor(Color.parseColor("#1478f0"));

        markerPath = new Path();

        labelPaint = new ChartPaint();
        // labelPaint draws the white tag text; its size sets the tag's width and height in
        // drawLastPriceMarker.
        labelPaint.setTextSize(dp2px(getContext(), 10));
        labelPaint.setColor(Color.WHITE);

        labelBoxPaint = new ChartPaint();
        labelBoxPaint.setColor(Color.parseColor("#1478f0"));

        linePaint = new ChartPaint();
        linePaint.setStrokeWidth(dp2px(getContext(), 1));


        // fillPaint gets a new gradient shader in drawPriceArea on every draw, because the
        // gradient spans the measured height.
        fillPaint = new ChartPaint();
    }

    @Override
    protected void drawPressInfo(Canvas canvas) {
        // Press info is handed to the listener through drawSelectedInfo instead of being painted
        // inside the chart.
        drawSelectedInfo(canvas);
    }


    @Override
    protected void drawPriceLine(Canvas canvas) {
        // The colour is reapplied on each draw, so a changed lineColor takes effect without
        // rebuilding the paints.
        linePaint.setColor(lineColor);
        if (stickData.size() > 0) {
            PointF lastPoint = null;
            float pointCurrentX;
            float pointCurrentY;
            // Each visible entry gets an equal slot with its point in the slot's middle; with a
            // padded width of 300 and 60 entries, a slot is 5 wide and the first x is the padded
            // start plus 2.5.
            float itemSpace = (dataQuadrant.getPaddingWidth()) / displayNumber;
            pointCurrentX = dataQuadrant.getPaddingStartX() + itemSpace / 2;
            for (int i = displayFrom; i < displayFrom + getDisplayNumber(); i++) {
                if (i >= 0) {
                    CandleEntry entry = (CandleEntry) stickData.get(i);
                    if (entry != null) {
                        // Gap entries keep y at -999999 instead of a screen coordinate, and the
                        // segment check below tests for that value.
                        pointCurrentY = -999999;
                        if ((float) entry.getClose() <= -999998) {
                            pointCurrentY = -999999;
                        } else {
                            pointCurrentY = valueToY((float) entry.getClose());//当前点的y值
                        }
                        if (i > displayFrom && lastPoint != null) {
                            // A segment is drawn only when both ends are real points; a negative
                            // previous y or a gap at the current point just moves the start, so
                            // the line breaks at gaps instead of joining across them.
                            if (lastPoint.y < 0 || pointCurrentY < -999998) {
                                lastPoint = new PointF(pointCurrentX, pointCurrentY);
                            } else {
                                canvas.drawLine(lastPoint.x, lastPoint.y, pointCurrentX, pointCurrentY, linePaint);
                                lastPoint = new PointF(pointCurrentX, pointCurrentY);
                            }
                        } else {
                            lastPoint = new PointF(pointCurrentX, pointCurrentY);
                        }
                        // x advances only for non-null entries, so a null entry leaves no empty
                        // slot.
                        pointCurrentX = pointCurrentX + itemSpace;
                    }
                }
            }
        }
    }

    protected void drawPriceArea(Canvas canvas) {
        if (stickData.size() > 0) {
            // The fill keeps areaColor's RGB and fades vertically from alpha 100 at the top of the
            // view to alpha 10 at its measured height.
            int start = Color.argb(100, red(areaColor), green(areaColor), blue(areaColor));
            int end = Color.argb(10, red(areaColor), green(areaColor), blue(areaColor));
            Shader mShader = new LinearGradient(0, 0, 0, getMeasuredHeight(), new int[]{
                    start, end},
                    null, Shader.TileMode.REPEAT); //线性渐变
            fillPaint.setShader(mShader);
            float pointCurrentX;
            float pointCurrentY;
            float itemSpace = (dataQuadrant.getPaddingWidth()) / displayNumber;
            pointCurrentX = dataQuadrant.getPaddingStartX() + itemSpace / 2;
            Path fillPath = new Path();
            boolean firstPoint = true;
            for (int i = displayFrom; i < displayFrom + displayNumber; i++) {
                if (i >= 0) {
                    CandleEntry entry = (CandleEntry) stickData.get(i);
                    float pointY = (float) entry.getClose();
                    // At a gap with the shape already started, the path drops to the bottom edge
                    // at the previous slot's x, so the fill ends under the last real point; the
                    // next real point then rises from the bottom edge within the same path.
                    if (pointY < -999998) {
                        if (!firstPoint) {
                            fillPath.lineTo(pointCurrentX - itemSpace, dataQuadrant.getPaddingEndY());
                        }
                        pointCurrentX = pointCurrentX + itemSpace;
                    } else {
                        pointCurrentY = valueToY(pointY);
                        // The first real point starts the shape on the bottom edge directly below
                        // it, so the left side of the fill is vertical.
                        if (firstPoint) {
                            fillPath.moveTo(pointCurrentX, dataQuadrant.getPaddingEndY());
                            fillPath.lineTo(pointCurrentX, pointCurrentY);
                            firstPoint = false;
                        } else if (i == displayFrom + displayNumber - 1) {
                            fillPath.lineTo(pointCurrentX, pointCurrentY);
                            fillPath.lineTo(pointCurrentX, dataQuadrant.getPaddingEndY());
                        } else {
                            fillPath.lineTo(pointCurrentX, pointCurrentY);
                        }
                        pointCurrentX = pointCurrentX + itemSpace;
                    }
                }
            }
            fillPath.close();
            canvas.drawPath(fillPath, fillPaint);
        }
    }

    protected void drawLastPriceMarker(Canvas canvas) {
        if (stickData.size() > 0) {
            float latestPrice = -999999;
            // Searches backwards for the latest usable close, starting 60 entries before the end
            // of the data and stopping at index 60; with 200 entries it checks indexes 139 down to
            // 60.
            for (int i = stickData.size() - 1 - 60; i >= 60; i--) {
                if ((float) ((CandleEntry) stickData.get(i)).getClose() > -999998) {
                    latestPrice = (float) ((CandleEntry) stickData.get(i)).getClose();
                    break;
                }
            }
            // If no close in that range is usable, no marker or tag is drawn.
            if (latestPrice < -999998) {
                return;
            }
            markerPath.reset();
            Rect frame = new Rect();
            int width = getTextWidth(formatValue((double) latestPrice), labelPaint);
            int height = getTextHeight(labelPaint);
            // The box paint's stroke width serves as the tag height (text height plus 2dp); the
            // tag is the text width plus 10dp wide, measured from the data area's left edge.
            labelBoxPaint.setStrokeWidth(height + dp2px(getContext(), 2));
            // A price at or above the visible maximum pins the marker to the top of the padded
            // area, with the tag hanging below it; at or below the minimum it pins to the bottom,
            // with the tag above; otherwise the tag is centred on the price's y.
            if (latestPrice >= getMaxValue()) {
                // The marker line starts at the tag's right edge and runs to the end of the data
                // area.
                markerPath.moveTo(dataQuadrant.getStartX() + width + dp2px(getContext(), 10), dataQuadrant.getPaddingStartY());
                markerPath.lineTo(dataQuadrant.getEndX(), dataQuadrant.getPaddingStartY());
                //label的背景位置
                frame.left = (int) (dataQuadrant.getStartX());
                frame.top = (int) (dataQuadrant.getPaddingStartY());
                frame.right = (int) (width + dataQuadrant.getStartX() + dp2px(getContext(), 10));
                frame.bottom = (int) (dataQuadrant.getPaddingStartY() + labelBoxPaint.getStrokeWidth());
                drawPriceTag(canvas, latestPrice, frame);
            } else if (latestPrice <= getMinValue()) {
                markerPath.moveTo(dataQuadrant.getStartX() + width + dp2px(getContext(), 10), dataQuadrant.getPaddingEndY());
                markerPath.lineTo(dataQuadrant.getEndX(), dataQuadrant.getPaddingEndY());
                //label的背景位置
                frame.left = (int) (dataQuadrant.getStartX());
                frame.top = (int) (dataQuadrant.getPaddingEndY() - labelBoxPaint.getStrokeWidth());
                frame.right = (int) (width + dataQuadrant.getStartX() + dp2px(getContext(), 10));
                frame.bottom = (int) (dataQuadrant.getPaddingEndY());
                drawPriceTag(canvas, latestPrice, frame);
            } else {
                markerPath.moveTo(dataQuadrant.getStartX() + width + dp2px(getContext(), 10), valueToY(latestPrice));
                markerPath.lineTo(dataQuadrant.getEndX(), valueToY(latestPrice));
                //label的背景位置
                frame.left = (int) (dataQuadrant.getStartX());
                frame.top = (int) (valueToY(latestPrice) - labelBoxPaint.getStrokeWidth() / 2);
                frame.right = (int) (width + dataQuadrant.getStartX() + dp2px(getContext(), 10));
                frame.bottom = (int) (valueToY(latestPrice) + labelBoxPaint.getStrokeWidth() / 2);
                drawPriceTag(canvas, latestPrice, frame);
            }
            // The line is stroked after drawPriceTag has painted the tag.
            canvas.drawPath(markerPath, pathPaint);
        }
    }

    private void drawPriceTag(Canvas canvas, float latestPrice, Rect frame) {
        Paint.FontMetricsInt fontMetrics = labelPaint.getFontMetricsInt();
        // Centres the text vertically in the frame using the font metrics; for top 100, bottom
        // 120, metrics top -10 and bottom 3, the baseline is (220 - 3 + 10) / 2 = 113.
        int baseline = (frame.bottom + frame.top - fontMetrics.bottom - fontMetrics.top) / 2;
        labelPaint.setTextAlign(Paint.Align.CENTER);
        //画背景
        canvas.drawRect(frame, labelBoxPaint);
        //文字
        canvas.drawText(formatValue((double) latestPrice), frame.centerX(), baseline, labelPaint);
    }

    private void drawSelectedInfo(Canvas canvas) {
        // On every draw, before any early return, the listener is told whether a touch is in
        // progress.
        if (pressInfoListener != null) pressInfoListener.setPressInfoEnabled(!touchReleased);
        // With no touch, a released touch or a touch x below 0, there is nothing more to report.
        if (touchReleased || touchPoint == null || touchX < 0) {
            return;
        }
        int selectIndex = getSelectedIndex(Float.valueOf(touchX));//点击的item的索引
        // Indexes below 60 cannot be selected; above 60 the previous entry is the comparison base,
        // and at exactly 60 a non-shibor change is reported as 0.
        if (selectIndex < 60) {
            return;
        }
        CandleEntry item = (CandleEntry) this.stickData.get(selectIndex);

        CandleEntry before = null;
        if (selectIndex > 60) {
            before = (CandleEntry) this.stickData.get(selectIndex - 1);
        }
        // For type "shibor" the stored change is passed through; otherwise the change is the
        // percent move from the previous close, so closes of 100 then 102 give 2.0. The entry's
        // type is passed as the unit.
        notifyPressInfo(DateFormatter.format("yyyy/MM/dd", item.getTime()), item.getValue(), TextUtils.equals(item.getType(), "shibor") ? item.getChange()
                : (before == null ? 0 : ((item.getClose() - before.getClose()) / before.getClose() * 100)), item.getType());

    }

    private void notifyPressInfo(String time, double value, double change, String unit) {
        if (pressInfoListener != null) {
            // decimalDigits from the base chart is forwarded, so the listener can format the value
            // with the chart's precision.
            pressInfoListener.notifyPressInfo(time, value, change, decimalDigits, unit);
        }
    }

    private void drawPressInfoBox(Canvas canvas, CandleEntry item, String label,
                                  double value, double change) {
        Map<String, Object> conditions = new HashMap<>();
        conditions.put("time", label);
        conditions.put("high", formatValue(value));
        if (TextUtils.equals(item.getType(), "shibor")) {
            conditions.put("rate", NumberFormatter.formatDecimal(change, 2) + "BP");
        } else {
            conditions.put("rate", NumberFormatter.formatDecimal(change, 2) + "%");
        }
        measureInfoBox(conditions, infoPaint);

        float left = getInfoLeft(infoPaint);
        float right = getInfoRight(infoPaint);
        int textHeight = getTextHeight(infoPaint);

        float top;
        if (isCompactMode()) {
            top = 10;
        } else {
            top = getTextHeight(valueTextPaint) / 2;
        }
        //视图背景位置
        infoPaint.setColor(infoBackgroundColor);
        if (touchX >= getMeasuredWidth() / 2) {
            canvas.drawRect(getInfoLeft(infoPaint), top,
                    getInfoRight(infoPaint), top + getTextHeight(infoPaint) * conditions.size() + dp2px(getContext(), 2), infoPaint);
        } else {
            canvas.drawRect(getInfoLeft(infoPaint) - dp2px(getContext(), 2), top,
                    getInfoRight(infoPaint) - dp2px(getContext(), 2), top + getTextHeight(infoPaint) * conditions.size() + dp2px(getContext(), 2), infoPaint);
        }
        /* 文字颜色 */
        infoPaint.setColor(infoTextColor);
        //时间
        canvas.drawText(ResourceUtils.getString(R.string.market_time), touchX >= getMeasuredWidth() / 2 ? left : left - dp2px(getContext(), 2),
                top + textHeight, infoPaint);
        canvas.drawText(ResourceUtils.getString(R.string.market_last_price), touchX >= getMeasuredWidth() / 2 ? left : left - dp2px(getContext(), 2),
                2 * textHeight + top, infoPaint);
        canvas.drawText(ResourceUtils.getString(R.string.market_rise_down) + (touchX >= getMeasuredWidth() / 2 ? "" : ""),
                touchX >= getMeasuredWidth() / 2 ? left : left, top + textHeight * 3, infoPaint);
        //时间
        canvas.drawText((String) conditions.get("time"), touchX >= getMeasuredWidth() / 2 ?
                        right - getTextWidth((String) conditions.get("time"), infoPaint) : right - getTextWidth((String) conditions.get("time"), infoPaint)
                        - dp2px(getContext(), 2),
                top + textHeight, infoPaint);
        if (change >= 0) {
            infoPaint.setColor(getPositiveCandleColor());
        } else {
            infoPaint.setColor(getNegativeCandleColor());
        }
        canvas.drawText((String) conditions.get("high"), touchX >= getMeasuredWidth() / 2 ?
                        right - getTextWidth((String) conditions.get("high"), infoPaint) : right - getTextWidth((String) conditions.get("high"), infoPaint)
                        - dp2px(getContext(), 2),
                top + textHeight * 2, infoPaint);
        //涨跌幅
        canvas.drawText((String) conditions.get("rate"), touchX >= getMeasuredWidth() / 2 ?
                        right - getTextWidth((String) conditions.get("rate"), infoPaint) : right - getTextWidth((String) conditions.get("rate"), infoPaint)
                        - dp2px(getContext(), 2),
                top + textHeight * 3, infoPaint);
    }

    /**
     * Set this before touches happen, otherwise the touch state and selected values are not
     * delivered anywhere.
     */
    public void setOnDrawPressInfoListener(PressInfoListener pressInfoListener) {
        this.pressInfoListener = pressInfoListener;
    }
}
