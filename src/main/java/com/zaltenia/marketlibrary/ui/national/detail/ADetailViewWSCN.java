/*
 * Detail market view for stocks and indices that combines an ADetailChartView with the
 * tap-to-expand ADetailInfoViewWSCN on top of BaseAView.
 */
package com.zaltenia.marketlibrary.ui.national.detail;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.ui.national.BaseAView;

public class ADetailViewWSCN extends BaseAView<ADetailChartView, ADetailInfoViewWSCN> {
    public ADetailViewWSCN(Context context) {
        super(context);
    }

    public ADetailViewWSCN(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADetailViewWSCN(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setMarketAppearance(int uiStyleRes) {
        super.setMarketAppearance(uiStyleRes);
        // Also forwards the style to the info view, which keeps it for its more-info dialog.
        infoView.setMarketAppearance(uiStyleRes);
    }

    @Override
    protected ADetailChartView getChartView() {
        return new ADetailChartView(getContext());
    }

    @Override
    protected ADetailInfoViewWSCN getInfoView() {
        return new ADetailInfoViewWSCN(getContext());
    }

    @Keep
    public ADetailViewWSCN thumbnailNeedMove(boolean needMove) {
        // The thumbnail flag turns long press on the K-line chart on or off; returns this for
        // chaining.
        chartView.setKLineLongPressEnabled(needMove);
        return this;
    }
}
