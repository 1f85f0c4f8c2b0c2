package com.qualeno.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Behavior that follows vertical nested scrolls of its coordinator and tells its subclass the
 * direction: 1 when the content scrolls up (the finger moves up), -1 when it scrolls down.
 */
public abstract class VerticalScrollingBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public VerticalScrollingBehavior() {
    }

    public VerticalScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scroll before the target consumed it, with its direction. */
    public abstract void onDirectionNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int direction);

    /** A fling of the target, with its direction; true when handled. */
    protected abstract boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, int direction);

    /** Scroll the target did or could not consume. */
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, int dxConsumed, int dyConsumed, int dyUnconsumed) {
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        if (dy != 0) {
            onDirectionNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, dy > 0 ? 1 : -1);
        }
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        onNestedScroll(coordinatorLayout, child, dxConsumed, dyConsumed, dyUnconsumed);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target,
                                 float velocityX, float velocityY, boolean consumed) {
        return onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, velocityY > 0 ? 1 : -1);
    }
}
