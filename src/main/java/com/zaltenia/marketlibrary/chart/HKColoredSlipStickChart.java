package com.zaltenia.marketlibrary.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.chart.mode.ChartMode;
import com.zaltenia.marketlibrary.util.PriceFormatter;
import com.zaltenia.marketlibrary.utils.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Volume chart for markets that count volume in shares (Hong Kong): the axis shows the largest
 * visible volume with its unit below it, and the label shows the volume itself, not lots.
 */
public class HKColoredSlipStickChart extends ColoredSlipStickChart {

    public HKColoredSlipStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKColoredSlipStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /* 更新纵坐标标题 */
    @Override
    protected void buildLatitudeTitles() {
        if (getChartType() != ChartMode.VOLUME || stickData == null || stickData.size() == 0) {
            super.buildLatitudeTitles();
            return;
        }
        double maxVolume = maxVisibleVolume();
        latitudeTitles = volumeTitles(getContext(), maxVolume);
    }

    /**
     * The largest volume among the displayed sticks; placeholders (below -999998) are skipped.
     */
    protected double maxVisibleVolume() {
        double max = 0;
        int to = Math.min(displayFrom + displayNumber, stickData.size());
        for (int i = Math.max(displayFrom, 0); i < to; i++) {
            double value = stickData.get(i).getHigh();
            if (value > EMPTY_THRESHOLD && value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Two titles from the bottom: the unit, then the largest volume in that unit. Below 10,000
     * there is no unit; from 10,000 up to 100,000,000 the ten-thousand unit; above that the
     * hundred-million unit. Example: 25,000,000 gives ["万", "2500.00"].
     */
    public static List<String> volumeTitles(Context context, double maxVolume) {
        List<String> titles = new ArrayList<>();
        if (maxVolume < 10000) {
            titles.add("");
            titles.add(PriceFormatter.formatPrice(maxVolume, 0));
        } else if (maxVolume < 100000000) {
            titles.add(context.getString(R.string.market_ten_thousand));
            titles.add(PriceFormatter.formatPrice(maxVolume / 10000, 2));
        } else {
            titles.add(context.getString(R.string.market_hundreds_millions));
            titles.add(PriceFormatter.formatPrice(maxVolume / 100000000, 2));
        }
        return titles;
    }

    /**
     * 最后一项或选中项的成交量（股）
     */
    @Override
    protected String formatVolumeLabel(int curPosition) {
        return NumberFormatter.formatVolume(stickData.get(curPosition).getHigh());
    }
}
