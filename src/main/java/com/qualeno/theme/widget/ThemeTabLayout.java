/*
 * Theme-module TabLayout subclass whose three standard view constructors pass straight to the
 * library TabLayout, so it adds no behaviour of its own.
 */
package com.qualeno.theme.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.widget.tablayout.TabLayout;

public class ThemeTabLayout extends TabLayout {
    public ThemeTabLayout(Context context) {
        super(context);
    }

    public ThemeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
