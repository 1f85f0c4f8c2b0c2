/*
 * Builds the detail-page variant of the single-item container. The two factory methods supply a
 * SingleDetailChartView and a SingleDetailInfoView. After the base setup, initView turns the
 * chart's detail mode on and routes its press events to a PressInfoListener built on this view.
 */
package com.zaltenia.marketlibrary.ui.single.detail;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.ui.single.SingleBaseView;
import com.zaltenia.marketlibrary.ui.single.SingleChartView;
import com.zaltenia.marketlibrary.ui.single.SingleViewCallbacks;

/**
 * 详情的View
 */

public class SingleDetailView extends SingleBaseView<SingleChartView, SingleDetailInfoView> implements SingleViewCallbacks.ThumbnailCallback {
    public SingleDetailView(Context context) {
        super(context);
    }

    public SingleDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);

        // chartView is used only after super.initView has run.
        chartView.setDetailMode(true);

        chartView.setOnSinglePressInfoListener(new PressInfoListener(this));
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public SingleDetailView thumbnailNeedMove(boolean needMove) {
        chartView.setThumbnailNeedMove(needMove);
        return this;
    }

    @Override
    protected SingleChartView getChartView() {
        return new SingleDetailChartView(getContext());
    }

    @Override
    protected SingleDetailInfoView getInfoView() {
        return new SingleDetailInfoView(getContext());
    }
}
