package com.zaltenia.marketlibrary.ui.national.full;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.ui.national.AChartView;

/**
 * 横屏全屏的 A 股图表：长按时用完整的 K 线信息栏，侧栏与横轴日期始终显示
 */
public class AFullChartView extends AChartView {

    public AFullChartView(Context context) {
        super(context);
    }

    public AFullChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected int getCandleCount() {
        return 380;
    }
}
