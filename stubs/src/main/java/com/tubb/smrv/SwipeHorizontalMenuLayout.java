package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * Stand-in for SwipeMenuRecyclerView's row layout: the first child is the row's content, the
 * second a menu just beyond its right edge, moving with it. Swiping the content left past half the
 * menu's width opens the menu; otherwise it closes. A tap (no drag) clicks the row.
 */
public class SwipeHorizontalMenuLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private View content;
    private View menu;

    public SwipeHorizontalMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == content;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return menuWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-menuWidth(), Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(View changed, int left, int top, int dx, int dy) {
                if (menu != null) {
                    menu.offsetLeftAndRight(dx);
                }
            }

            @Override
            public void onViewReleased(View released, float xvel, float yvel) {
                boolean open = -released.getLeft() > menuWidth() / 2;
                dragHelper.settleCapturedViewAt(open ? -menuWidth() : 0, 0);
                invalidate();
            }
        });
    }

    /** The content is drawn over the menu, so the menu moves in front of it in child order. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            content = getChildAt(0);
            menu = getChildAt(1);
            removeView(menu);
            addView(menu, 0);
        } else if (getChildCount() == 1) {
            content = getChildAt(0);
        }
    }

    private boolean swipeEnable = true;

    /** Off: the row no longer drags open, and an open menu closes. */
    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
        if (!enable) {
            smoothCloseMenu();
        }
    }

    /** Slides the content back over the menu. */
    public void smoothCloseMenu() {
        if (content != null && content.getLeft() != 0 && dragHelper.smoothSlideViewTo(content, 0, 0)) {
            postInvalidateOnAnimation();
        }
    }

    private int menuWidth() {
        return menu != null ? menu.getWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int offset = content != null ? content.getLeft() : 0;
        super.onLayout(changed, left, top, right, bottom);
        if (content != null) {
            content.offsetLeftAndRight(offset - content.getLeft());
        }
        if (menu != null) {
            int end = content != null ? content.getRight() : getWidth();
            menu.layout(end, 0, end + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnable && keepDrag(dragHelper.shouldInterceptTouchEvent(ev));
    }

    private float downX;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeEnable) {
            dragHelper.processTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            keepDrag(swipeEnable && content != null && content.getLeft() != 0 && Math.abs(event.getX() - downX) > dragHelper.getTouchSlop());
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) < dragHelper.getTouchSlop()) {
            performClick();
        }
        return true;
    }

    /** A sideways drag the row has taken stays its own: the list and a pager around it no longer take the touch. */
    private boolean keepDrag(boolean dragging) {
        if (dragging) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
