/*
 * Landscape full-screen forex K-line chart. It turns full-screen mode on once the base constructor
 * has run, and getCandleCount asks for 300 candles per fetch, three times the detail chart's
 * count.
 */
package com.zaltenia.marketlibrary.ui.foreign.full;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.ui.foreign.ForexChartView;

/**
 * 横屏全屏的外汇 K 线：每次取 300 根，长按信息用整行信息栏
 */
public class ForexFullChartView extends ForexChartView {

    public ForexFullChartView(Context context) {
        this(context, null);
    }

    public ForexFullChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForexFullChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFullScreen(true);
    }

    @Override
    protected int getCandleCount() {
        return 300;
    }
}
