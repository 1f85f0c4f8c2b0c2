/*
 * Adapts CoordinatorLayout's nested-scroll callbacks into vertical-only events that subclasses
 * implement. Two trackers run side by side. One sums the unconsumed distance from onNestedScroll.
 * The other sums the pre-scroll dy from onNestedPreScroll. Each keeps a running offset that resets
 * to zero when the movement changes sign, and records a direction at that moment. Flings overwrite
 * the pre-scroll direction from the vertical velocity. The getters expose both directions to
 * subclasses.
 */
package com.qualeno.podcast.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class VerticalScrollingBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * Source-retained marker for int parameters holding one of these values. The interface's
     * fields are implicitly public static final constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollDirection {
        int UP = 1;
        int DOWN = -1;
        int NONE = 0;
    }

    /**
     * Running sum of dyUnconsumed since the last sign change. Its sign shows which way over-scroll
     * has been accumulating, and it is passed to subclasses as currentOverScroll.
     */
    private int nestedScrollOffset = 0;
    /**
     * Running sum of pre-scroll dy since the last sign change. It is kept apart from
     * nestedScrollOffset.
     */
    private int preScrollOffset = 0;
    /**
     * Changes only when onNestedScroll sees a reversal, so it stays NONE until the first one. A
     * first scroll of dyUnconsumed 10 from offset 0 leaves it NONE.
     */
    private int scrollDirection = ScrollDirection.NONE;
    /**
     * Set by pre-scroll reversals and by every fling. A fling overwrites whatever a pre-scroll
     * last recorded.
     */
    private int preScrollDirection = ScrollDirection.NONE;

    /**
     * Default constructor for instantiating Behaviors.
     */
    public VerticalScrollingBehavior() {
    }

    /**
     * Default constructor for inflating Behaviors from layout.
     * @param context The {@link Context}.
     * @param attrs The {@link AttributeSet}.
     */
    public VerticalScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getScrollDirection() {
        return scrollDirection;
    }

    public int getPreScrollDirection() {
        return preScrollDirection;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull V child,
                                       @NonNull View directTargetChild,
                                       @NonNull View target,
                                       int nestedScrollAxes,
                                       int type) {
        // Accepts only when the vertical axis bit is set. Rejected horizontal-only scrolls deliver
        // none of the later callbacks to this behavior.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull V child,
                                       @NonNull View directTargetChild,
                                       @NonNull View target, int nestedScrollAxes,
                                       int type) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target,
                nestedScrollAxes, type);

    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                               @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, type);

        // Worked example: with the offset at -30 and dyUnconsumed 10, the offset resets to 0 and
        // the direction becomes UP, then the addition below makes it 10. Without the reset it
        // would read -20 and still look like downward over-scroll.
        if ((dyUnconsumed > 0) && (nestedScrollOffset < 0)) {
            nestedScrollOffset = 0;
            scrollDirection = ScrollDirection.UP;
        }

        if ((dyUnconsumed < 0) && (nestedScrollOffset > 0)) {
            nestedScrollOffset = 0;
            scrollDirection = ScrollDirection.DOWN;
        }

        // A zero dyUnconsumed matches neither branch, so the offset and direction are unchanged,
        // but subclasses are still notified.
        nestedScrollOffset += dyUnconsumed;

        // Subclasses get the distance the target consumed and the accumulated over-scroll, tagged
        // with the last recorded direction.
        onVerticalScroll(coordinatorLayout, child, scrollDirection, dyConsumed, nestedScrollOffset);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

        // Same reset-on-reversal scheme as onNestedScroll, applied to dy before the target
        // scrolls. The consumed array is passed on so a subclass can claim part of dy.
        if ((dy > 0) && (preScrollOffset < 0)) {
            preScrollOffset = 0;
            preScrollDirection = ScrollDirection.UP;
        }

        if ((dy < 0) && (preScrollOffset > 0)) {
            preScrollOffset = 0;
            preScrollDirection = ScrollDirection.DOWN;
        }

        preScrollOffset += dy;

        onVerticalPreScroll(coordinatorLayout, child, target, dx, dy, consumed, preScrollDirection);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target,
                                 float velocityX, float velocityY, boolean consumed) {
        super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        // The comparison is strict, so a velocityY of exactly 0 is recorded as DOWN. The
        // superclass result is ignored, and the return value comes only from onVerticalFling.
        preScrollDirection = velocityY > 0 ? ScrollDirection.UP : ScrollDirection.DOWN;
        return onVerticalFling(coordinatorLayout, child, target, velocityX, velocityY, preScrollDirection);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(CoordinatorLayout coordinatorLayout, V child, WindowInsetsCompat insets) {
        return super.onApplyWindowInsets(coordinatorLayout, child, insets);
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        return super.onSaveInstanceState(parent, child);
    }

    /**
     * The abstract method triggered when a vertical Scroll happened.
     * @param child The {@link View}
     * @param scrollDirection {@link ScrollDirection}
     */
    public abstract void onVerticalScroll(CoordinatorLayout coordinatorLayout,
                                          V child,
                                          int scrollDirection,
                                          int dyConsumed,
                                          int currentOverScroll);

    /**
     * The abstract method triggered when a vertical Scroll prepared to happen.
     * @param child V
     * @param scrollDirection {@link ScrollDirection}
     */
    public abstract void onVerticalPreScroll(CoordinatorLayout coordinatorLayout,
                                             V child,
                                             View target,
                                             int dx,
                                             int dy,
                                             int[] consumed,
                                             @ScrollDirection int scrollDirection);

    /**
     * Returns whether the fling was consumed. The direction comes from velocityY and is also
     * stored as the pre-scroll direction.
     */
    protected abstract boolean onVerticalFling(CoordinatorLayout coordinatorLayout,
                                              V child,
                                              View target,
                                              float velocityX,
                                              float velocityY,
                                              @ScrollDirection int scrollDirection);
}
