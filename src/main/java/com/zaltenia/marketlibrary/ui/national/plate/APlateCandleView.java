/*
 * Adds no behaviour to MASlipCandleStickChart; with no Context-only constructor it can only be
 * built with an attribute set, as from an XML layout.
 */
package com.zaltenia.marketlibrary.ui.national.plate;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.chart.MASlipCandleStickChart;

/**
 * 板块指数的 K 线图：与个股 K 线相同，底部标出日期
 */
public class APlateCandleView extends MASlipCandleStickChart {

    public APlateCandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APlateCandleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
