package com.zaltenia.marketlibrary.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.chart.mode.ChartMode;

/**
 * Intraday area chart on the Hong Kong session: 331 minute slots (09:30-12:00 and 13:00-16:00),
 * labelled at the open, the lunch break and the close.
 */
public class HKSlipAreaChart extends SlipAreaChart {

    public static final String[] HK_TREND_TITLES = {"09:30", "12:00/13:00", "16:00"};

    public HKSlipAreaChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKSlipAreaChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void buildLongitudeTitles() {
        if (getChartType() == ChartMode.TREND) {
            setTrendTimeTiles(HK_TREND_TITLES);
            return;
        }
        super.buildLongitudeTitles();
    }
}
