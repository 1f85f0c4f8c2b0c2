/*
 * Chart view for the detail screen that fixes three base settings: 380 candles, single-chart mode,
 * and not full screen.
 */
package com.zaltenia.marketlibrary.ui.national.detail;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.ui.national.AChartView;

public class ADetailChartView extends AChartView {

    public ADetailChartView(Context context) {
        super(context);
    }

    public ADetailChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADetailChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getCandleCount() {
        // Same count as ASingleChartView.
        return 380;
    }

    protected boolean isSingleChart() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }
}
