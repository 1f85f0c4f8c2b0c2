/*
 * Supplies the ViewDragHelper rules for DragLayout. Capture records the captured view in the
 * layout and notes its start position. Each move clamps the position, and release may send the
 * view back to that start.
 */
package com.qualeno.wits.main.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * Drag rules of a DragLayout: only its tag points are dragged, kept inside the layout; a point
 * dropped onto another goes back to where its drag began.
 */
class DragCallback extends ViewDragHelper.Callback {

    private final DragLayout layout;
    private int startLeft;
    private int startTop;

    DragCallback(DragLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Any other child stays put and cannot be dragged.
        return child instanceof BasePointView;
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
        layout.capturedView = capturedChild;
        startLeft = capturedChild.getLeft();
        startTop = capturedChild.getTop();
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Keeps left between 0 and the layout width minus the child width. With widths 1080 and
        // 200, left -30 becomes 0 and 900 becomes 880.
        return Math.max(0, Math.min(left, layout.getWidth() - child.getWidth()));
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        return Math.max(0, Math.min(top, layout.getHeight() - child.getHeight()));
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        // A positive range lets the helper start a drag on this child; a child as wide as the
        // layout gets 0.
        return layout.getWidth() - child.getWidth();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return layout.getHeight() - child.getHeight();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        if (layout.checkAndReset(releasedChild)) {
            // Settles back to the position saved in onViewCaptured; invalidate requests the redraw
            // the settle needs.
            layout.viewDragHelper.settleCapturedViewAt(startLeft, startTop);
            layout.invalidate();
        }
    }
}
