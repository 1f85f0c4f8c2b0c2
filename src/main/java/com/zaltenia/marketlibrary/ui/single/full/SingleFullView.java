/*
 * Full-screen variant of the single-item container, built from a SingleFullChartView and a
 * SingleFullInfoView. After the base setup, initView turns the chart's detail mode off and
 * connects the info bar's refresh and close buttons through SingleFullInfoCallback. It also routes
 * press events to a PressInfoListener on this view.
 */
package com.zaltenia.marketlibrary.ui.single.full;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.ui.single.SingleBaseView;
import com.zaltenia.marketlibrary.ui.single.SingleChartView;
import com.zaltenia.marketlibrary.ui.single.SingleViewCallbacks;

/**
 * 综合组件
 */

public class SingleFullView extends SingleBaseView<SingleChartView, SingleFullInfoView> implements SingleViewCallbacks.ThumbnailCallback {
    public SingleFullView(Context context) {
        this(context, null);
    }

    public SingleFullView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleFullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);

        chartView.setDetailMode(false);

        // Refresh reloads this view's data and close finishes its Activity, as
        // SingleFullInfoCallback defines.
        infoView.setOnFullInfoCallback(new SingleFullInfoCallback(this));

        chartView.setOnSinglePressInfoListener(new PressInfoListener(this));
    }

    @Override
    protected SingleChartView getChartView() {
        return new SingleFullChartView(getContext());
    }

    @Override
    protected SingleFullInfoView getInfoView() {
        return new SingleFullInfoView(getContext());
    }
}
