package com.zaltenia.marketlibrary.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.utils.NumberFormatter;

public class HKSlipAreaChart extends SlipAreaChart {
    public HKSlipAreaChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKSlipAreaChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void drawAreaLabel(String label, float x, double y, float offsetY, double originY) {
        // The text shows originY formatted as a volume, while y only positions the label.
        drawAreaLabelText(label, x, offsetY, y, NumberFormatter.formatVolume(originY), labelStyle, getChartType());
    }

}
