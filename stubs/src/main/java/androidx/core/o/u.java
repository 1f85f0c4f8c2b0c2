package androidx.core.o;

import android.view.View;

import androidx.core.view.NestedScrollingChildHelper;

/**
 * Stand-in under the shrunk name of AndroidX core's NestedScrollingChildHelper: it is the real
 * helper, and each shrunk method hands on to the real one of the same arguments.
 */
public class u extends NestedScrollingChildHelper {

    public u(View view) {
        super(view);
    }

    /** startNestedScroll(axes, type) */
    public boolean a(int axes, int type) {
        return startNestedScroll(axes, type);
    }

    /** startNestedScroll(axes) */
    public boolean b(int axes) {
        return startNestedScroll(axes);
    }

    /** stopNestedScroll(type) */
    public void c(int type) {
        stopNestedScroll(type);
    }

    /** stopNestedScroll() */
    public void c() {
        stopNestedScroll();
    }

    /** hasNestedScrollingParent() */
    public boolean b() {
        return hasNestedScrollingParent();
    }

    /** dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type) */
    public boolean a(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    /** dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed) */
    public void a(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }

    /** dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow) */
    public boolean a(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    /** dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type) */
    public boolean a(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    /** dispatchNestedFling(velocityX, velocityY, consumed) */
    public boolean a(float velocityX, float velocityY, boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /** dispatchNestedPreFling(velocityX, velocityY) */
    public boolean a(float velocityX, float velocityY) {
        return dispatchNestedPreFling(velocityX, velocityY);
    }
}
