/*
 * A tab layout that can act as a nested-scrolling child, so a coordinating parent can be told
 * about the scrolls and flings it dispatches. Every nested-scrolling method forwards to one
 * NestedScrollingChildHelper, which is created on first use and then reused. The overloads without
 * a type argument use the helper's touch-type defaults. The overloads with a type let callers tell
 * touch scrolling apart from non-touch scrolling.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChild3;
import androidx.core.view.NestedScrollingChildHelper;

import com.obvilin.library.TabLayout;

public class NestedTabLayout extends TabLayout implements NestedScrollingChild2, NestedScrollingChild3 {
    private NestedScrollingChildHelper mScrollingChildHelper;

    public NestedTabLayout(Context context) {
        super(context);
        // Each constructor switches nested scrolling on through the view's own setter.
        this.setNestedScrollingEnabled(true);
    }

    public NestedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setNestedScrollingEnabled(true);
    }

    public NestedTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setNestedScrollingEnabled(true);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        // The helper looks for and records a parent that accepts scrolling on the given axes, and
        // the return value says whether it found one.
        return this.getScrollingChildHelper().startNestedScroll(axes, type);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return this.getScrollingChildHelper().startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll(int type) {
        this.getScrollingChildHelper().stopNestedScroll(type);
    }

    @Override
    public void stopNestedScroll() {
        this.getScrollingChildHelper().stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        // Reports whether the helper currently holds a nested scrolling parent.
        return this.getScrollingChildHelper().hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        return this.getScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // The parent may consume part of dx and dy before this view uses them, and the helper
        // writes those amounts into consumed.
        return this.getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return this.getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.getScrollingChildHelper().dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.getScrollingChildHelper().dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        // This variant returns nothing: the parent adds what it took of the unconsumed distance
        // into consumed.
        getScrollingChildHelper().dispatchNestedScroll(dxConsumed,dyConsumed,dxUnconsumed,dyUnconsumed,offsetInWindow,type,consumed);
    }

    /**
     * Creating the helper lazily means it exists whenever any of these methods first needs it.
     */
    private NestedScrollingChildHelper getScrollingChildHelper() {
        if (this.mScrollingChildHelper == null) {
            this.mScrollingChildHelper = new NestedScrollingChildHelper(this);
        }

        return this.mScrollingChildHelper;
    }
}
