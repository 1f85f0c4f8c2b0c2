/*
 * Turns the web view's touches into nested-scroll calls to a parent. On each move the vertical
 * distance is first offered to the parent, its share is taken off, the page's own touch handling
 * scrolls, and the distance the page did not use is sent back as unconsumed. The parent may move
 * this view while a drag is in progress, so the total shift is kept in nestedOffsetY and applied
 * to a copy of each event. Each NestedScrollingChild method here delegates to the helper.
 */
package com.qualeno.webview.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * A WSCNWebView inside a CoordinatorLayout: a vertical drag is first offered to the parent
 * (a collapsing title bar takes its share), the page scrolls by the rest, and what the page could
 * not use goes back to the parent.
 */
public class NestedWebView extends WSCNWebView implements NestedScrollingChild {

    private final NestedScrollingChildHelper helper = new NestedScrollingChildHelper(this);
    /**
     * Buffers the helper writes into: consumed[1] is the parent's share of a pre-scroll, and
     * offset[1] is how far this view moved in the window during a dispatch.
     */
    private final int[] consumed = new int[2];
    private final int[] offset = new int[2];
    /**
     * lastY is the reference y for the next dy; nestedOffsetY sums every shift the parent caused
     * since ACTION_DOWN.
     */
    private int lastY;
    private int nestedOffsetY;

    public NestedWebView(Context context) {
        super(context);
        // The helper dispatches nothing while nested scrolling is off.
        setNestedScrollingEnabled(true);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Works on a copy, so the offsets below never change the caller's event; the copy is
        // recycled at the end.
        MotionEvent event = MotionEvent.obtain(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        int y = (int) ev.getY();
        event.offsetLocation(0, nestedOffsetY);
        boolean handled;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                handled = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy: lastY 300 and y 280 give dy 20.
                int dy = lastY - y;
                if (dispatchNestedPreScroll(0, dy, consumed, offset)) {
                    // For example, a parent that takes 12 of a 20-pixel drag leaves dy 8 for the
                    // page.
                    dy -= consumed[1];
                    event.offsetLocation(0, -offset[1]);
                    nestedOffsetY += offset[1];
                }
                // Removes the view's own move from the reference point, so the next dy is not
                // inflated by it.
                lastY = y - offset[1];
                // The page's scroll is measured as the change in scrollY across super's handling.
                int oldY = getScrollY();
                handled = super.onTouchEvent(event);
                int scrolled = getScrollY() - oldY;
                // Reports the part the page scrolled as consumed and the rest as unconsumed: dy 8
                // with 5 scrolled hands 3 to the parent.
                if (dispatchNestedScroll(0, scrolled, 0, dy - scrolled, offset)) {
                    event.offsetLocation(0, offset[1]);
                    nestedOffsetY += offset[1];
                    lastY -= offset[1];
                }
                break;
            // Up, cancel and any other action, a second finger's pointer events included, end the
            // nested scroll.
            default:
                handled = super.onTouchEvent(event);
                stopNestedScroll();
                break;
        }
        event.recycle();
        return handled;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        helper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return helper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return helper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        helper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return helper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return helper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return helper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return helper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return helper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
