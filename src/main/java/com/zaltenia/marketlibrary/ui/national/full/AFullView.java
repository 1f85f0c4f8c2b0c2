package com.zaltenia.marketlibrary.ui.national.full;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.ui.base.BaseInfoView;
import com.zaltenia.marketlibrary.ui.national.BaseAView;

/**
 * A 股横屏全屏行情：顶部一行信息（刷新重新加载，关闭结束所在页面）与全屏图表
 */
public class AFullView extends BaseAView<AFullChartView, AFullInfoView> {

    public AFullView(Context context) {
        super(context);
    }

    public AFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AFullView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
        infoView.setOnFullInfoCallback(new BaseInfoView.OnFullInfoCallback() {
            @Override
            public void onRefresh() {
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
    protected AFullChartView getChartView() {
        return new AFullChartView(getContext());
    }

    @Override
    protected AFullInfoView getInfoView() {
        return new AFullInfoView(getContext());
    }
}
