/*
 * Every visible child is measured at its full height with no limit and the page scrolls as one
 * block, so a list or a child implementing IConsecutiveScroller never scrolls on its own; the
 * library instead sizes such children to the page and hands scrolling between them and itself.
 */
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Stand-in for ConsecutiveScrollerLayout: stacks its children vertically, each at its full height,
 * and scrolls them together as one page.
 */
public class ConsecutiveScrollerLayout extends ViewGroup {
    private final int touchSlop;
    private float lastY;
    private boolean dragging;
    private OnScrollChangeListener scrollChangeListener;

    /** Told each vertical scroll of the page: the new and the old offset. */
    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollY, int oldScrollY);
    }

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(getPaddingLeft(), y, getPaddingLeft() + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight();
        }
        scrollTo(0, clamp(getScrollY()));
    }

    private int contentHeight() {
        int h = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                h += child.getMeasuredHeight();
            }
        }
        return h;
    }

    private int clamp(int y) {
        return Math.max(0, Math.min(y, contentHeight() - getHeight()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - lastY) > touchSlop) {
                    dragging = true;
                    lastY = event.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A drag moves the page only by the finger's distance, and releasing gives no fling,
            // unlike the library, which keeps scrolling with the release velocity.
            scrollTo(0, clamp(getScrollY() + (int) (lastY - event.getY())));
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        }
        return true;
    }

    /** Scrolls the page so that the child's top comes to the top, as far as the page goes. */
    public void scrollToChild(View child) {
        scrollTo(0, clamp(child.getTop()));
    }

    public void setOnVerticalScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    /** How far the page is scrolled. */
    public int getOwnScrollY() {
        return getScrollY();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null && t != oldt) {
            scrollChangeListener.onScrollChange(this, t, oldt);
        }
    }
}
