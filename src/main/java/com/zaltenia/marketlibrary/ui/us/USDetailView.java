/*
 * Detail-page quote view: it supplies a USChartView and a detail info card as its chart and info
 * views, and lets callers switch candle sliding through a chained call.
 */
package com.zaltenia.marketlibrary.ui.us;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.ui.national.detail.ADetailInfoView;

/**
 * 美股详情页的行情：个股/指数卡片与行情图
 */
public class USDetailView extends USBaseView<USChartView, ADetailInfoView> {

    public USDetailView(Context context) {
        super(context);
    }

    public USDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public USDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected USChartView getChartView() {
        return new USChartView(getContext());
    }

    @Override
    protected ADetailInfoView getInfoView() {
        return new ADetailInfoView(getContext());
    }

    /**
     * K 线能否左右滑动
     */
    public USDetailView thumbnailNeedMove(boolean needMove) {
        // Only the candle chart's sliding changes; returning this allows chaining after
        // construction.
        chartView.setSlipEnabled(needMove);
        return this;
    }
}
