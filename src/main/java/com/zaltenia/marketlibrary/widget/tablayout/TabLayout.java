/*
 * Adds nothing to the Material TabLayout: its three constructors only pass their arguments to the
 * matching superclass constructors.
 */
package com.zaltenia.marketlibrary.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 行情图表的周期选择栏（Material TabLayout）
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
