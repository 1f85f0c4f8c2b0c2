/*
 * A TabLayout whose constructors all lead into the three-argument one, which, after the superclass
 * setup, writes 90 into the private minimum-width field for scrollable tabs by reflection, so
 * every way of building it gets that width.
 */
package com.qualeno.newsmain.Main.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import com.qualeno.helper.utils.ReflectUtils;

public class NewsTabLayout extends TabLayout {

    public NewsTabLayout(Context context) {
        this(context, null);
    }

    public NewsTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // TabLayout has no public setter for the minimum width of scrollable tabs
        ReflectUtils.setField(this, "mScrollableTabMinWidth", 90);
    }
}
