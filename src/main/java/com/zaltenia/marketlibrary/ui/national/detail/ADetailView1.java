/*
 * Detail view built from an ADetailChartView and the clickable ADetailInfoView1, which handles its
 * own dialog and clicks. setMarketAppearance also forwards the style to that card so its dialog
 * uses it. thumbnailNeedMove toggles K-line long press on the chart.
 */
package com.zaltenia.marketlibrary.ui.national.detail;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.ui.national.BaseAView;

public class ADetailView1 extends BaseAView<ADetailChartView, ADetailInfoView1> {

    public ADetailView1(Context context) {
        super(context);
    }

    public ADetailView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADetailView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ADetailChartView getChartView() {
        return new ADetailChartView(getContext());
    }

    @Override
    protected ADetailInfoView1 getInfoView() {
        return new ADetailInfoView1(getContext());
    }

    @Override
    public void setMarketAppearance(int appearance) {
        super.setMarketAppearance(appearance);
        // infoView is the card built by getInfoView, so its dialog gets the same style.
        infoView.setMarketAppearance(appearance);
    }

    /**
     * 缩略图是否可以左右滑动
     */
    @Override
    public ADetailView1 thumbnailNeedMove(boolean thumbNailNeedMove) {
        chartView.setKLineLongPressEnabled(thumbNailNeedMove);
        return this;
    }
}
