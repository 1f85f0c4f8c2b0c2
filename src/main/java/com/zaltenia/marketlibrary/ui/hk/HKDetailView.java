/*
 * Uses ADetailInfoView as the Hong Kong base view's info card and adds one chart setting.
 */
package com.zaltenia.marketlibrary.ui.hk;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.ui.national.detail.ADetailInfoView;

/**
 * 港股详情页的行情：个股/指数卡片与行情图
 */
public class HKDetailView extends HKBaseView<ADetailInfoView> {

    public HKDetailView(Context context) {
        super(context);
    }

    public HKDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ADetailInfoView getInfoView() {
        return new ADetailInfoView(getContext());
    }

    /**
     * K 线能否左右滑动
     */
    public HKDetailView thumbnailNeedMove(boolean needMove) {
        // Goes straight to the chart's candle sliding.
        chartView.setSlipEnabled(needMove);
        // Returns this so the setting can be chained after construction.
        return this;
    }
}
