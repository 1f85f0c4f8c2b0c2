/*
 * Candlestick chart built on SlipCandleStickChart that pads its data with 60 empty entries on each
 * side and draws only the real candles, with bitmap markers above or below them. drawCandles walks
 * the visible window and draws each candle's markers before the candle, so the candle paints over
 * them; the interval band from the LHBStickEntity is drawn last. With showMarkers on, the markers
 * are the 1-day, 3-day or combined listing badges. With it off, they are buy and sell icons for
 * the department whose id matches selectedId. Line data and grid lines are suppressed by empty
 * overrides.
 */
package com.zaltenia.marketlibrary.ui.others;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.chart.SlipCandleStickChart;
import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartEntryList;
import com.zaltenia.marketlibrary.chart.data.CandleEntry;
import com.zaltenia.marketlibrary.model.others.CandleStickEntity;
import com.zaltenia.marketlibrary.model.others.LHBStickEntity;

public class LHBCandleStickView extends SlipCandleStickChart {

    private Paint candlePaint;

    private Paint intervalPaint;

    private LHBStickEntity entity;

    private boolean hideCandles;

    private boolean showMarkers = true;

    public LHBCandleStickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LHBCandleStickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Adding dpToPx(context, 0f) leaves the candle line width equal to getLineWidth().
        setCandleLineWidth((float) (getLineWidth() + dpToPx(context, 0f)));
        this.chartBounds = new CandleStickBounds(this, this, context);
        candlePaint = new Paint();
        intervalPaint = new Paint();
        // A translucent color, with alpha 0x30 out of 0xFF, so candles stay visible through the
        // band.
        intervalPaint.setColor(0x30FF9210);
        // 1日上升
        bitmap1DayUp = BitmapFactory.decodeResource(getResources(), R.drawable.lhb_1day_up_p);
        // 1日下降
        bitmap1DayDown = BitmapFactory.decodeResource(getResources(), R.drawable.lhb_1day_down_p);
        // 3日上升
        bitmap3DayUp = BitmapFactory.decodeResource(getResources(), R.drawable.lhb_3day_up_p);
        // 3日下降
        bitmap3DayDown = BitmapFactory.decodeResource(getResources(), R.drawable.lhb_3day_down_p);
        // 卖出营业部
        bitmapSellDown = BitmapFactory.decodeResource(getResources(), R.drawable.lhb_sell_down_p);
        // 买入营业部
        bitmapBuyUp = BitmapFactory.decodeResource(getResources(), R.drawable.lhb_buy_up_p);
    }

    @Override
    public void setStickData(ChartEntryList<ChartDataPoint> stockData) {
        super.setStickData(stockData);
    }

    /**
     * Wraps the source data in 60 placeholder entries on each side. Their -999999 values fall
     * below the -999998 test in drawCandles. Example: 100 source candles give 220 entries, with
     * the real ones at indices 60 to 159.
     */
    @Override
    protected void fillPadding() {
        ChartEntryList<ChartDataPoint> entries = new ChartEntries<>();
        for (int i = 0; i < 60; i++) {
            entries.add(
                    new CandleStickEntity(-999999.00d, -999999.00d, -999999.00d, -999999.00d, 0));
        }
        for (int i = 0; i < sourceStickData.size(); i++) {
            entries.add(sourceStickData.get(i));
        }
        for (int i = 0; i < 60; i++) {
            entries.add(
                    new CandleStickEntity(-999999.00d, -999999.00d, -999999.00d, -999999.00d, 0));
        }
        stickData = entries;
        stickDataSize = stickData.size();
    }

    public void setHideCandles(boolean hide) {
        this.hideCandles = hide;
    }

    public void setShowMarkers(boolean show) {
        this.showMarkers = show;
    }

    @Override
    protected void drawCandles(Canvas canvas) {
        // This flag is set before the null and empty checks, so it is updated even when there is
        // no data.
        partialDisplay = getDisplayNumber() < getMaxDisplayNumber();
        if (stickData == null) {
            return;
        }
        if (stickData.size() <= 0) {
            return;
        }
        int color = getPositiveCandleColor();
        positiveCandlePaint.setColor(color);
        int color2 = getNegativeCandleColor();
        negativeCandlePaint.setColor(color2);
        float width = getStickWidth();
        float pointX = getStickStartX();
        // Only the rising-candle paint switches between outline and filled here.
        if (!fillPositiveCandle) {
            positiveCandlePaint.setStyle(Paint.Style.STROKE);
        } else {
            positiveCandlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        for (int i = displayFrom; i < displayFrom + displayNumber; i++) {
            // Entries of any other type are skipped without taking up a slot.
            if (!(stickData.get(i) instanceof CandleStickEntity)) {
                continue;
            }
            CandleStickEntity entry = (CandleStickEntity) stickData.get(i);
            // Padding entries hold -999999 and are not drawn
            if (!(((CandleStickEntity) stickData.get(i)).getOpen() > -999998.0)) {
                pointX += getStickSpacing() + width;
                continue;
            }
            final float open = (float) entry.getOpen();
            final float shadowH = (float) entry.getHigh();
            final float shadowL = (float) entry.getLow();
            final float close = (float) entry.getClose();
            float openY = calcValueY(open);
            float shadowHY = calcValueY(shadowH);
            float shadowLY = calcValueY(shadowL);
            float closeY = calcValueY(close);
            drawMarkers(canvas, entry, pointX);
            // A rising candle has open < close and a falling one has open > close. When they are
            // equal, a cross is drawn, colored by comparing its close with the entry to its left.
            // Example: if the left entry is padding with close -999999, the difference is positive
            // and the rising paint is used.
            if (entry.getOpen() < entry.getClose()) {
                drawCandleStick(canvas, pointX, openY, shadowHY, shadowLY, closeY, positiveCandlePaint);
            } else if (entry.getOpen() > entry.getClose()) {
                drawCandleStick(canvas, pointX, openY, shadowHY, shadowLY, closeY, negativeCandlePaint);
            } else {
                if (i - 1 >= 0) {
                    double nextClose = ((CandleEntry) stickData.get(i - 1)).getClose();
                    if ((entry.getClose() - nextClose) >= 0) {
                        drawCrossStick(canvas, pointX, openY, shadowHY, shadowLY, positiveCandlePaint);
                    } else {
                        drawCrossStick(canvas, pointX, openY, shadowHY, shadowLY, negativeCandlePaint);
                    }
                } else {
                    drawCrossStick(canvas, pointX, openY, shadowHY, shadowLY, positiveCandlePaint);
                }
            }
            pointX += getStickSpacing() + width;
        }
        drawIntervalBand(canvas);
    }

    /**
     * Draws the band only in marker mode with candles shown. left is the x of the visible entry
     * whose date equals start_calc_ts, and right is the right edge of the one whose date equals
     * end_calc_ts.
     */
    private void drawIntervalBand(Canvas canvas) {
        if (hideCandles) {
            return;
        }
        if (!showMarkers) {
            return;
        }
        if (entity == null || !entity.isDrawInterval()) {
            return;
        }
        float pointStartX = getStickStartX();
        float left = 0;
        float right = 0;
        boolean startFound = false;
        // Left and right stay 0 when the timestamps are not on screen; a matching start with no
        // match for the end extends the rectangle to the right end of the visible candles.
        for (int i = displayFrom; i < displayFrom + displayNumber; i++) {
            CandleStickEntity entry = (CandleStickEntity) stickData.get(i);
            if (entry.getDate() == entity.start_calc_ts) {
                left = pointStartX;
                startFound = true;
            }
            if (entry.getDate() == entity.end_calc_ts) {
                right = pointStartX + getStickWidth();
            }
            pointStartX += getStickSpacing() + getStickWidth();
        }
        // This also covers an end timestamp that lies before the start within the window.
        if (startFound && right < left) {
            right = pointStartX;
        }
        canvas.drawRect(left, chartBounds.getContentTop(), right, chartBounds.getContentBottom(), intervalPaint);
    }

    private Bitmap bitmap1DayUp;

    private Bitmap bitmap1DayDown;

    private Bitmap bitmap3DayUp;

    private Bitmap bitmap3DayDown;

    private Bitmap bitmapSellDown;

    private Bitmap bitmapBuyUp;

    /**
     * Compares the midpoint of the two y values with the midpoint of the data area. Screen y grows
     * downward, so true means the candle sits in the top half. Example: data from 0 to 200 and
     * candle ys 40 and 80 give a midpoint of 60, which is at most 100, so the result is true.
     */
    private boolean isUpperHalf(float top, float bottom) {
        if ((top + bottom) / 2 <= (chartBounds.getDataBottom() + chartBounds.getDataTop()) / 2) {
            return true;
        }
        return false;
    }

    /**
     * Department id whose buy and sell markers are drawn when showMarkers is off.
     */
    private long selectedId;

    /**
     * Here openY holds the y of the high and closeY the y of the low. Candles in the upper half
     * get badges hanging below their low. Others get badges standing above their high. Each badge
     * is centered on the candle.
     */
    private void drawMarkers(Canvas canvas, CandleStickEntity entry, float startPointX) {
        // 中心点
        float centerX = startPointX + getStickWidth() / 2f;
        float openY = calcValueY((float) entry.getHigh());
        float closeY = calcValueY((float) entry.getLow());
        boolean upperHalf = isUpperHalf(openY, closeY);
        if (showMarkers) {
            // The checks run in order: 1-day first, then 3-day, then both. For both, the 3-day
            // badge is stacked past the 1-day one, away from the candle.
            if (entry.isOneDayListed() == true) {
                if (upperHalf) {
                    canvas.drawBitmap(bitmap1DayUp, centerX - bitmap1DayUp.getWidth() / 2f, closeY,
                            candlePaint);
                } else {
                    canvas.drawBitmap(bitmap1DayDown, centerX - bitmap1DayDown.getWidth() / 2f,
                            openY - bitmap1DayDown.getHeight(), candlePaint);
                }
            } else if (entry.isThreeDayListed() == true) {
                if (upperHalf) {
                    canvas.drawBitmap(bitmap3DayUp, centerX - bitmap3DayUp.getWidth() / 2f, closeY,
                            candlePaint);
                } else {
                    canvas.drawBitmap(bitmap3DayDown, centerX - bitmap3DayDown.getWidth() / 2f,
                            openY - bitmap3DayDown.getHeight(), candlePaint);
                }
            } else if (entry.isOneAndThreeDayListed()) {
                if (upperHalf) {
                    canvas.drawBitmap(bitmap1DayUp, centerX - bitmap1DayUp.getWidth() / 2f, closeY,
                            candlePaint);
                    canvas.drawBitmap(bitmap3DayUp, centerX - bitmap3DayUp.getWidth() / 2f,
                            closeY + bitmap1DayUp.getHeight(), candlePaint);
                } else {
                    canvas.drawBitmap(bitmap1DayDown, centerX - bitmap1DayDown.getWidth() / 2f,
                            openY - bitmap1DayDown.getHeight(), candlePaint);
                    canvas.drawBitmap(bitmap3DayDown, centerX - bitmap3DayDown.getWidth() / 2f,
                            openY - bitmap1DayDown.getHeight() - bitmap3DayDown.getHeight(),
                            candlePaint);
                }
            }
        } else {
            // Each matching department item can add a sell icon above the high, a buy icon below
            // the low, or both.
            if (entry.deptStatusList == null) {
                return;
            }
            for (int i = 0; i < entry.deptStatusList.size(); i++) {
                LHBStickEntity.DeptStatusItem item = entry.deptStatusList.get(i);
                if (selectedId == item.id) {
                    if (item.isSell()) {
                        canvas.drawBitmap(bitmapSellDown, centerX - bitmapSellDown.getWidth() / 2f,
                                openY - bitmapSellDown.getHeight(), candlePaint);
                    }
                    if (item.isBuy()) {
                        canvas.drawBitmap(bitmapBuyUp, centerX - bitmapBuyUp.getWidth() / 2f,
                                closeY, candlePaint);
                    }
                }
            }
        }

    }

    /**
     * Left empty so the base chart draws no line overlays.
     */
    @Override
    protected void drawLinesData(Canvas canvas) {
    }

    /**
     * Left empty so no horizontal grid lines are drawn.
     */
    @Override
    protected void drawLatitudeLines(Canvas canvas) {

    }

    /**
     * Left empty so no vertical grid lines are drawn.
     */
    @Override
    protected void drawLongitudeLines(Canvas canvas) {
    }

    /**
     * Only stores the entity. The band and its timestamps take effect on the next draw.
     */
    public void setLHBKData(LHBStickEntity entity) {
        this.entity = entity;
    }

    public void setIntervalColor(int color) {
        intervalPaint.setColor(color);
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }
}
