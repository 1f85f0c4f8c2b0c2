/*
 * Forex K-line chart for a detail page. It turns full-screen mode off once the base constructor
 * has run, and getCandleCount asks for 100 candles per fetch.
 */
package com.zaltenia.marketlibrary.ui.foreign.detail;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.ui.foreign.ForexChartView;

/**
 * 详情页的外汇 K 线：每次取 100 根，显示右侧选项与 Logo
 */
public class ForexDetailChartView extends ForexChartView {

    public ForexDetailChartView(Context context) {
        this(context, null);
    }

    public ForexDetailChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForexDetailChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFullScreen(false);
    }

    @Override
    protected int getCandleCount() {
        // One third of the full-screen chart's count.
        return 100;
    }
}
