/*
 * Full-screen forex candle chart: it reports 500 as its candle count and, after each base data
 * load, restyles, redraws and shows the inherited chart.
 */
package wangyuwei.me.marketlibrary.ui.foreign.full;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import wangyuwei.me.marketlibrary.data.model.ForexKLineEntity;
import wangyuwei.me.marketlibrary.ui.foreign.ForexChartView;

public class ForexFullChartView extends ForexChartView {
    public ForexFullChartView(Context context) {
        super(context);
    }

    public ForexFullChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForexFullChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getCandleCount() {
        return 500;
    }

    @Override
    public void setKLineData(List<ForexKLineEntity> candles) {
        super.setKLineData(candles);
        // Runs after the base handler has taken the candles, so the restyle and redraw work on the
        // new data.
        forexChart.applyNormalStyle().notifyDataChanged();
        forexChart.setVisibility(VISIBLE);
    }
}
