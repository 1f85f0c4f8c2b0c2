/*
 * Landscape forex info bar that adds nothing to AFullInfoView. Its two constructors only pass
 * their arguments through, so all layout and behaviour come from that class.
 */
package com.zaltenia.marketlibrary.ui.foreign.full;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.ui.national.full.AFullInfoView;

/**
 * 外汇横屏信息栏：名称、最新价、涨跌，右侧刷新与关闭（同 A 股全屏信息栏）
 */
public class ForexFullInfoView extends AFullInfoView {

    public ForexFullInfoView(Context context) {
        super(context);
    }

    public ForexFullInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
