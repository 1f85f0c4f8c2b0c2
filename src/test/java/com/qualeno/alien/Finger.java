package com.qualeno.alien;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * A finger's tap (or swipe), as a user makes it: on a view that shows, has a size and stands inside its window, at
 * its centre. The touch goes to the window's root, so the view that lies on top at that point takes it:
 * a control hidden under another view, a 0-px button or a disabled one does what it does for a user.
 * What the tap posts (the click) runs as the looper would run it now, bounded as runDueTasks is.
 */
public final class Finger {

    private Finger() {
    }

    public static void tap(View view) {
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue(view + " stands outside its window", x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        StandInServer.runDueTasks();
    }

    /**
     * A finger's swipe over the view, from one point to another (as fractions of its width and height), in twenty
     * moves a frame apart; the touch goes to the window's root, as a tap's does.
     */
    public static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        swipe(view, fromX, fromY, toX, toY, 16);
    }

    /** The swipe with the finger resting rest ms at its end before it lifts (from 200 ms on, it flings nothing). */
    public static void swipe(View view, float fromX, float fromY, float toX, float toY, long rest) {
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * fromX;
        float y = at[1] + view.getHeight() * fromY;
        float dx = view.getWidth() * (toX - fromX);
        float dy = view.getHeight() * (toY - fromY);
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * i, MotionEvent.ACTION_MOVE, x + dx * i / 20, y + dy * i / 20, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 320 + rest, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        StandInServer.runDueTasks();
    }
}
