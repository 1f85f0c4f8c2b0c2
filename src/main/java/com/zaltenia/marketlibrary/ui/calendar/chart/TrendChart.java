package com.zaltenia.marketlibrary.ui.calendar.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 财经日历详情的两线走势图（本期与前值）：FinanceLinesChart 的默认画法（两条折线，第一条下方带渐变），
 * 长按的说明直接画在图上
 */
public class TrendChart extends FinanceLinesChart {

    public TrendChart(Context context) {
        this(context, null);
    }

    public TrendChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrendChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
