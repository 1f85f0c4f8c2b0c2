/*
 * Stacks its first two children one view-height apart and moves them together through offset, the
 * top of the front page: 0 shows the front page and minus the height shows the details. Drags and
 * animations only change offset and request a layout; onLayout then places the children from it.
 * On finger-down, onInterceptTouchEvent records the start point. It takes the gesture once the
 * drag passes the touch slop toward a page that can't scroll further. onTouchEvent then drags the
 * pages and, on release, settles them through smoothOpen or smoothClose.
 */
package com.qualeno.global.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages one above the other: the front page fills the layout and the details page waits
 * below it. Dragging up past the end of the front page (by a fifth of the height) slides the
 * details in; dragging down at the top of the details slides them out again. While disabled
 * the layout stays as it is and passes every touch on.
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum SlideState {
        OPEN, CLOSE
    }

    public interface OnSlideDetailsListener {
        void onStateChanged(SlideState state);
    }

    private final int touchSlop;
    private SlideState state = SlideState.CLOSE;
    private OnSlideDetailsListener listener;
    private float offset;
    private float downY;
    /**
     * Offset at finger-down, so a drag moves the pages from where they were rather than from 0.
     */
    private float startOffset;
    private ValueAnimator animator;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    public boolean isStatusOpen() {
        return state == SlideState.OPEN;
    }

    public void toggle() {
        if (state == SlideState.OPEN) {
            smoothClose(true);
        } else {
            smoothOpen(true);
        }
    }

    public void smoothOpen(boolean smooth) {
        slideTo(-getHeight(), SlideState.OPEN, smooth);
    }

    public void smoothClose(boolean smooth) {
        slideTo(0, SlideState.CLOSE, smooth);
    }

    private void slideTo(float target, SlideState newState, boolean smooth) {
        // Without this, a running animation would keep overwriting offset alongside the new slide.
        if (animator != null) {
            animator.cancel();
        }
        // State switches at once, so isStatusOpen reports the target while the animation still
        // runs. The listener hears only real changes, and hears them before the slide ends.
        boolean changed = state != newState;
        state = newState;
        if (smooth) {
            // Starting from the current offset lets a release mid-drag carry on from the finger's
            // position.
            animator = ValueAnimator.ofFloat(offset, target);
            animator.addUpdateListener(a -> setOffset((float) a.getAnimatedValue()));
            animator.start();
        } else {
            setOffset(target);
        }
        if (changed && listener != null) {
            listener.onStateChanged(newState);
        }
    }

    private void setOffset(float value) {
        offset = value;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child gets exactly this layout's size, so each page is one height tall and the
            // offsets below line up.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // After a resize while open and at rest, offset is re-snapped to the new height: going
        // from 1000 to 1200 sets it to -1200, so no strip of the front page shows.
        if (changed && state == SlideState.OPEN && (animator == null || !animator.isRunning())) {
            offset = -height;
        }
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            int top = (int) offset + i * height;
            getChildAt(i).layout(0, top, r - l, top + height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                startOffset = offset;
                // Finger-down isn't taken, so children still get taps; the start point feeds both
                // the MOVE check and onTouchEvent.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state == SlideState.CLOSE) {
                    // Closed: take an upward drag (dy below minus the slop) only when the front
                    // page can't scroll further down its content.
                    return dy < -touchSlop && !getChildAt(0).canScrollVertically(1);
                }
                // Open: take a downward drag only when the details page is scrolled to its top.
                return dy > touchSlop && !getChildAt(1).canScrollVertically(-1);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped to minus the height..0. With height 1000, start 0 and the finger 300
                // pixels up, offset becomes -300.
                setOffset(Math.max(-getHeight(), Math.min(0, startOffset + ev.getY() - downY)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = Math.abs(offset - startOffset);
                boolean flip = moved > getHeight() / 5f;
                // Past a fifth of the height the page flips; otherwise it snaps back to its state.
                // With height 1000, a 300-pixel drag from closed opens, while a 150-pixel one
                // closes again.
                if ((state == SlideState.CLOSE) == flip) {
                    smoothOpen(true);
                } else {
                    smoothClose(true);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
