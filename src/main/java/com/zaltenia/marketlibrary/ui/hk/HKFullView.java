/*
 * Uses AFullInfoView as the Hong Kong base view's info row and puts the chart into full mode.
 */
package com.zaltenia.marketlibrary.ui.hk;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.ui.national.full.AFullInfoView;

/**
 * 港股横屏全屏行情：顶部一行信息（刷新重新加载，关闭结束所在页面）与行情图
 */
public class HKFullView extends HKBaseView<AFullInfoView> {

    public HKFullView(Context context) {
        super(context);
    }

    public HKFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKFullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
        // Full mode is set once here and never cleared in this class.
        chartView.setFullMode(true);
        // Actions from the info row go to a listener holding this view.
        infoView.setOnFullInfoCallback(new HKFullViewListener(this));
    }

    @Override
    protected AFullInfoView getInfoView() {
        return new AFullInfoView(getContext());
    }
}
