/*
 * With detail mode off and sliding on, long press is enabled as well.
 */
package com.zaltenia.marketlibrary.ui.single.full;

import android.content.Context;

import com.zaltenia.marketlibrary.ui.single.SingleChartView;

/**
 * 全屏页的走势图：可滑动与长按
 */
public class SingleFullChartView extends SingleChartView {

    public SingleFullChartView(Context context) {
        super(context);
        setDetailMode(false);
        setThumbnailNeedMove(true);
    }
}
