/*
 * Volume bar chart variant whose vertical-axis titles name a unit chosen from the largest visible
 * volume, and whose corner label shows one bar's volume. updateLatitudeTitles recomputes the value
 * range, then sets two titles: the unit first and the formatted maximum second. drawVolumeLabel
 * draws the value of either the last visible bar or the touched bar.
 */
package com.zaltenia.marketlibrary.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.utils.NumberFormatter;
import com.zaltenia.marketlibrary.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HKColoredSlipStickChart extends ColoredSlipStickChart {

    public HKColoredSlipStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKColoredSlipStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /* 更新纵坐标标题 */
    @Override
    protected void updateLatitudeTitles() {
        calcValueRange();
        if (stickData.size() >= 1) {
            List<String> titles = new ArrayList<>();
            List<Double> volumeList = new ArrayList<>();
            // Scans only the visible window, displayFrom to displayFrom + displayNumber - 1;
            // Collections.max throws on an empty list, so at least one bar must be visible.
            for (int i = displayFrom; i < displayFrom + displayNumber; i++) {
                volumeList.add(stickData.get(i).getValue());
            }
            double maxVolume = Collections.max(volumeList);
            // The unit title comes from the peak: empty below 10000, the ten-thousand string from
            // 10000 up to 100000000, and the hundred-million string above that; a peak of 2500000
            // gets the ten-thousand unit.
            if (maxVolume < 10000) {
                titles.add("");
            } else if (maxVolume >= 10000 && maxVolume < 100000000) {
                titles.add(ResourceUtils.getString(R.string.market_ten_thousand));
            } else {
                titles.add(ResourceUtils.getString(R.string.market_hundreds_millions));
            }
            titles.add(formatLatitude(maxVolume));
            setLatitudeTitles(titles);
        }
    }

    @Override
    protected String formatLatitude(double value) {
        return NumberFormatter.formatScaledVolume(value);
    }

    @Override
    protected void drawVolumeLabel(Canvas canvas) {
        //最后一项或选中项的volume值
        switch (getChartType()) {
            case VOLUME:
                float lastVolumeX = dataQuadrant.getPaddingStartX() + dp2px(getContext(), 3);
                float lastVolumeY = getTextHeight(valueTextPaint);
                // While a finger is down the touched bar is labelled, otherwise the last visible
                // one; the loop then steps left past values below -999998 but stops at
                // displayFrom.
                int endIndex = touchReleased ? getDisplayTo() : getSelectedIndex(Float.valueOf(touchX));
                while (stickData.get(endIndex).getValue() < -999998 && endIndex > getDisplayFrom()) {
                    endIndex--;
                }
                canvas.drawText(NumberFormatter.formatVolume(stickData.get(endIndex).getValue()), lastVolumeX, lastVolumeY, valueTextPaint);
                break;
        }
    }

}
