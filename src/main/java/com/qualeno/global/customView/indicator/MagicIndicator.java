/*
 * Passes the pager's three callbacks to whichever IndicatorView is attached, so the pager is wired
 * to this holder once and navigators can be swapped later.
 */
package com.qualeno.global.customView.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holder of a page indicator: it shows the navigator set on it and hands it the pager's events
 * (see {@link IndicatorPagerBinder}).
 */
public class MagicIndicator extends FrameLayout {

    private IndicatorView navigator;

    public MagicIndicator(Context context) {
        this(context, null);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView getNavigator() {
        return navigator;
    }

    /** Replaces the shown navigator by this one. */
    public void setNavigator(IndicatorView navigator) {
        // Setting the same instance again keeps it attached instead of removing and re-adding it.
        if (this.navigator == navigator) {
            return;
        }
        // Removes every child, not only the previous navigator; passing null leaves the holder
        // empty.
        removeAllViews();
        this.navigator = navigator;
        if (navigator != null) {
            addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Events that arrive while no navigator is set are dropped, not kept for a later one.
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }
}
