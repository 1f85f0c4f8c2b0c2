/*
 * Draws volume bars as colored rectangles on top of SlipStickChart. Each visible VolumeEntry
 * becomes a bar from its high to its low value, colored by the sign of its change. After the base
 * drawing, onDraw adds the overlay and, in VOLUME mode, a label in the top-left corner. The label
 * shows the volume of the touched or last visible entry, followed by a unit string.
 */
package com.zaltenia.marketlibrary.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.chart.mode.ChartMode;
import com.zaltenia.marketlibrary.chart.entity.VolumeEntry;
import com.zaltenia.marketlibrary.chart.paint.ChartPaint;
import com.zaltenia.marketlibrary.util.PriceFormatter;

public class ColoredSlipStickChart extends SlipStickChart {

    Paint positivePaint;
    Paint negativePaint;

    public ColoredSlipStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColoredSlipStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();

        // The positive paint's style is chosen at every draw from filled, while the negative paint
        // is always filled and stroked.
        positivePaint = new ChartPaint();
        negativePaint = new ChartPaint();
        negativePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected void drawVolumeLabel(Canvas canvas) {
        if (getChartType() == ChartMode.VOLUME) {
            float xPos = coordinateHelper.getStartX() + dipToPx(getContext(), 3);
            float yPos = getTextHeight(textPaint);
            // Shows the last visible entry while indicator values are shown, otherwise the entry
            // under the touch point.
            int from = showIndicatorValues ? getDisplayTo() : getTouchedIndex(touchPoint);
            // skip placeholder entries
            while (stickData.get(from).getHigh() < -999998 && from > getDisplayFrom()) {
                from--;
            }
            canvas.drawText(formatVolumeLabel(from), xPos, yPos, textPaint);
        }
    }

    @Override
    protected void drawCandles(Canvas canvas) {
        if (stickData == null) return;
        if (stickData.size() == 0) {
            return;
        }

        if (!filled) {
            positivePaint.setStyle(Paint.Style.STROKE);
        } else {
            positivePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }

        positivePaint.setColor(getPositiveCandleColor());
        negativePaint.setColor(getNegativeCandleColor());

        float left = getStickStartX();

        // Entries that are not VolumeEntry draw nothing, but left still advances, so the bars that
        // follow keep their slots.
        for (int i = displayFrom; i < displayFrom + displayNumber; i++) {
            if (stickData.get(i) instanceof VolumeEntry) {
                VolumeEntry e = (VolumeEntry) stickData.get(i);
                float initY = getYForValue((float) e.getHigh());
                float finY = getYForValue((float) e.getLow());
                // A change of exactly 0 takes the negative color.
                if (e.getChange() > 0) {
                    canvas.drawRect(left, initY, left + getStickWidth(), finY, positivePaint);
                } else {
                    canvas.drawRect(left, initY, left + getStickWidth(), finY, negativePaint);
                }
            }

            left += (getStickSpacing() + getStickWidth());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawOverlay(canvas);
        drawVolumeLabel(canvas);
    }

    protected String formatVolumeLabel(int curPosition) {
        // The high value is divided by 100 before formatting, and the unit string is appended
        // after the number.
        String value = PriceFormatter.formatVolume(getContext(), stickData.get(curPosition).getHigh() / 100);
        String hand = getResources().getString(R.string.market_hand);
        value += hand;
        return value;
    }
}
