/*
 * Adapts the AChartView base for full-screen display through its two hooks: it requests 500
 * candles and reports that the chart is not an index chart. Construction is passed straight to the
 * base constructors.
 */
package wangyuwei.me.marketlibrary.ui.national.full;

import android.content.Context;
import android.util.AttributeSet;

import wangyuwei.me.marketlibrary.ui.national.AChartView;

public class AFullChartView extends AChartView {

    public AFullChartView(Context context) {
        super(context);
    }

    public AFullChartView(Context context,AttributeSet attris) {
        super(context,attris);
    }

    public AFullChartView(Context context,AttributeSet attris,int defStyleInt) {
        super(context,attris,defStyleInt);
    }

    @Override
    protected int getCandleCount() {
        return 500;
    }

    @Override
    protected boolean isIndexChart() {
        return false;
    }
}
