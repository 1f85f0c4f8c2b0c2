/*
 * Detail-screen chart that requests 80 candles per load. After the base class fills the chart, it
 * scrolls to the newest candles and makes the chart visible.
 */
package wangyuwei.me.marketlibrary.ui.foreign.detail;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import wangyuwei.me.marketlibrary.data.model.ForexKLineEntity;
import wangyuwei.me.marketlibrary.ui.foreign.ForexChartView;

public class ForexDetailChartView extends ForexChartView {

    public ForexDetailChartView(Context context) {
        this(context, null);
    }

    public ForexDetailChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForexDetailChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getCandleCount() {
        return 80;
    }

    @Override
    public void setKLineData(List<ForexKLineEntity> dateList) {
        super.setKLineData(dateList);
        // The view jumps to the latest candles, and the chart is shown here even if hideLoading
        // has not yet run.
        forexChart.scrollToEnd().refresh();
        forexChart.setVisibility(VISIBLE);
    }
}
