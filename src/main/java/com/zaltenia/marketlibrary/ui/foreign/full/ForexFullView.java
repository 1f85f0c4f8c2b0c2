package com.zaltenia.marketlibrary.ui.foreign.full;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.ui.base.BaseInfoView;
import com.zaltenia.marketlibrary.ui.foreign.ForexBaseView;
import com.zaltenia.marketlibrary.ui.foreign.ForexChartView;

/**
 * Full-screen forex view. Its info panel can refresh the data or close the screen.
 */
public class ForexFullView extends ForexBaseView<ForexChartView, ForexFullInfoView> {

    public ForexFullView(Context context) {
        super(context);
    }

    public ForexFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForexFullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
        infoView.setOnFullInfoCallback(new BaseInfoView.OnFullInfoCallback() {
            @Override
            public void onRefresh() {
                // Refresh reloads the current symbol, which requests both the quote and the chart
                // again.
                loadData(data);
            }

            @Override
            public void onClose() {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    @Override
    protected ForexChartView getChartView() {
        return new ForexFullChartView(getContext());
    }

    @Override
    protected ForexFullInfoView getInfoView() {
        return new ForexFullInfoView(getContext());
    }
}
