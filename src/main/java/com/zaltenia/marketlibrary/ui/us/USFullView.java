/*
 * Full-screen landscape quote view built from a USChartView and a full-screen info bar, whose
 * refresh and close buttons are wired once the base view is set up.
 */
package com.zaltenia.marketlibrary.ui.us;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.ui.base.BaseInfoView;
import com.zaltenia.marketlibrary.ui.national.full.AFullInfoView;

/**
 * 美股横屏全屏行情：顶部一行信息（刷新重新加载，关闭结束所在页面）与行情图
 */
public class USFullView extends USBaseView<USChartView, AFullInfoView> {

    public USFullView(Context context) {
        super(context);
    }

    public USFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public USFullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
        infoView.setOnFullInfoCallback(new BaseInfoView.OnFullInfoCallback() {
            @Override
            public void onRefresh() {
                // Refresh repeats loadData with the data field, reloading the same product.
                loadData(data);
            }

            @Override
            public void onClose() {
                // Close finishes the host only when the view's context is itself an Activity; with
                // a wrapped context, close does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    @Override
    protected USChartView getChartView() {
        return new USChartView(getContext());
    }

    @Override
    protected AFullInfoView getInfoView() {
        return new AFullInfoView(getContext());
    }
}
