/*
 * Candle chart variant that fills the info text with the bar's volume, formatted by
 * NumberFormatter.formatVolume. It passes the previous candle's close as the reference value, or
 * the change amount when there is no previous candle.
 */
package com.zaltenia.marketlibrary.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.utils.NumberFormatter;
import com.zaltenia.marketlibrary.chart.data.CandleEntry;

public class HKMASlipCandleStickChart extends MASlipCandleStickChart {
    public HKMASlipCandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKMASlipCandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawCandleInfo(CandleEntry item, CandleEntry before, String label, double ma5, double ma15, double ma30,
                                  double change, double changePercent) {
        drawInfoText(label, ma5, ma15, ma30, change, changePercent, NumberFormatter.formatVolume(item.getVolume()),
                before == null ? change : before.getClose());
    }
}
