/*
 * Implements the full-screen variant of BaseAView, made of AFullChartView and AFullInfoView. After
 * base initialization, it hooks the info panel's buttons: refresh reloads data for the current
 * stockCode and close finishes the hosting Activity.
 */
package wangyuwei.me.marketlibrary.ui.national.full;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import wangyuwei.me.marketlibrary.ui.base.BaseInfoView;
import wangyuwei.me.marketlibrary.ui.national.BaseAView;
import wangyuwei.me.marketlibrary.ui.national.FullscreenCallbacks;

/**
 * 全屏模式View
 */
public class AFullView extends BaseAView<AFullChartView, AFullInfoView> implements FullscreenCallbacks.FullscreenListener {

    public AFullView(Context context) {
        super(context);
    }

    public AFullView(Context context, AttributeSet attris) {
        super(context, attris);
    }

    public AFullView(Context context, AttributeSet attris, int defStyleInt) {
        super(context, attris, defStyleInt);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        // The base setup runs first; the line after it dereferences infoView, so infoView must be
        // non-null once super returns.
        super.initView(attrs);

        infoView.setOnFullInfoCallback(new BaseInfoView.FullInfoCallback() {
            @Override
            public void onExpand() {
                // Reloads with the same stockCode held by the base class; no new code is chosen
                // here.
                loadData(stockCode);
            }

            // onCollapse casts the context to Activity, so this view must be created with an
            // Activity context or a ClassCastException is thrown here.
            @Override
            public void onCollapse() {
                ((Activity) getContext()).finish();
            }
        });
    }

    @Override
    protected AFullChartView getChartView() {
        return new AFullChartView(getContext());
    }

    @Override
    protected AFullInfoView getInfoView() {
        return new AFullInfoView(getContext());
    }
}
