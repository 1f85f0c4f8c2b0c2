/*
 * Detail mode is set before sliding is turned off, so long press ends up disabled as well.
 */
package com.zaltenia.marketlibrary.ui.single.detail;

import android.content.Context;

import com.zaltenia.marketlibrary.ui.single.SingleChartView;

/**
 * 详情页的走势图：详情模式（紧凑），缺省不可滑动
 */
public class SingleDetailChartView extends SingleChartView {

    public SingleDetailChartView(Context context) {
        super(context);
        setDetailMode(true);
        setThumbnailNeedMove(false);
    }
}
