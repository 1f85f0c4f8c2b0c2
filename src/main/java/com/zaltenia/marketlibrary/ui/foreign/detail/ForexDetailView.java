package com.zaltenia.marketlibrary.ui.foreign.detail;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.ui.foreign.ForexBaseView;
import com.zaltenia.marketlibrary.ui.foreign.ForexChartView;

/**
 * Detail-page forex view pairing a detail chart with a detail info panel; quotes come from
 * ForexBaseView (one REST load, then socket pushes).
 */
public class ForexDetailView extends ForexBaseView<ForexChartView, ForexDetailInfoView> {
    @Keep
    public static final int TYPE_K = 0;
    @Keep
    public static final int TYPE_K_SOLID = 1;
    @Keep
    public static final int TYPE_AMERICA = 2;
    @Keep
    public static final int TYPE_LINE = 3;

    public ForexDetailView(Context context) {
        super(context);
    }

    public ForexDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForexDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ForexChartView getChartView() {
        return new ForexDetailChartView(getContext());
    }

    @Override
    protected ForexDetailInfoView getInfoView() {
        return new ForexDetailInfoView(getContext());
    }

    /**
     * 固定 K 线的绘制方式（TYPE_*）；needFixed 为 true 时不能再点按钮切换
     */
    @Keep
    public ForexDetailView setChartFixedType(int fixedType, boolean needFixed) {
        chartView.setChartType(fixedType, !needFixed);
        return this;
    }

    /**
     * K 线能否左右滑动
     */
    @Keep
    public ForexDetailView thumbnailNeedMove(boolean needMove) {
        chartView.setSlipEnabled(needMove);
        return this;
    }
}
