/*
 * Combines the detail chart and the detail info panel under BaseAView by implementing its two
 * factory hooks. Each call builds a new view on this view's context and carries no extra
 * configuration.
 */
package wangyuwei.me.marketlibrary.ui.national.detail;

import android.content.Context;
import android.util.AttributeSet;

import wangyuwei.me.marketlibrary.ui.national.BaseAView;

public class ADetailView extends BaseAView<ADetailChartView, ADetailInfoView> {

    public ADetailView(Context context) {
        super(context);
    }

    public ADetailView(Context context,AttributeSet attris) {
        super(context,attris);
    }

    public ADetailView(Context context,AttributeSet attris,int defStyleInt) {
        super(context,attris,defStyleInt);
    }

    @Override
    protected ADetailChartView getChartView() {
        return new ADetailChartView(getContext());
    }

    @Override
    protected ADetailInfoView getInfoView() {
        return new ADetailInfoView(getContext());
    }
}
