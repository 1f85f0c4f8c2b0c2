/*
 * Extends the AppBarLayout behavior so that a fling the bar is still running stops when the bar is
 * pressed or a new nested scroll starts, by reaching the superclass's private fling runnable and
 * OverScroller through reflection. Touch events go on to the superclass while a VelocityTracker
 * records the latest vertical speed. Nested scrolling shares two flags: onNestedPreScroll sets
 * isTouchScrolling for scroll type 1, and the next onInterceptTouchEvent turns that into
 * skipNestedScroll. While skipNestedScroll is set, pre-scroll and scroll deltas are not passed on,
 * and onStopNestedScroll clears both flags.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

/**
 * AppBarLayout的Behavior：被触摸或开始嵌套滑动时，通过反射停止正在进行的fling。
 */
public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    /**
     * Last vertical speed from the tracker, in pixels per second because the tracker is computed
     * in units of 1000 ms; reset to 0 when stopFling aborts a running scroller.
     */
    private float yVelocity = 0;
    /**
     * Created on the first touch event, then recycled and nulled on up or cancel, so each gesture
     * gets a fresh tracker.
     */
    private VelocityTracker velocityTracker = null;

    private static final int SCROLL_TYPE_TOUCH=1;
    /**
     * While true, onNestedPreScroll and handleNestedScroll skip the superclass, so nested scroll
     * deltas do not move the bar.
     */
    private boolean skipNestedScroll;
    /**
     * Set by a pre-scroll of type SCROLL_TYPE_TOUCH and cleared in onStopNestedScroll; it is read
     * at the next intercepted touch event.
     */
    private boolean isTouchScrolling;
    private static final String TAG = "CustomAppBarBehavior";

    /**
     * The overrides from here to the constructor only cast the child to AppBarLayout and delegate
     * to the public handle methods below.
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return handleInterceptTouch(parent, (AppBarLayout) child, ev);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        return handleNestedFling(coordinatorLayout, (AppBarLayout) child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        return handleNestedPreFling(coordinatorLayout, (AppBarLayout) child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        handleNestedScroll(coordinatorLayout, (AppBarLayout) child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return handleTouch(parent, (AppBarLayout) child, ev);
    }


    /**
     * Two-argument constructor, the form CoordinatorLayout uses when a behavior is named in layout
     * XML.
     */
    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean handleInterceptTouch(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        Log.d(TAG, "onInterceptTouchEvent:" + child.getTotalScrollRange());
        // Reset on every intercepted event and then set again, so skipNestedScroll ends up equal
        // to isTouchScrolling at the moment of this event.
        skipNestedScroll=false;
        if(isTouchScrolling){
            skipNestedScroll=true;
        }
        // Only the first finger down stops the fling; later events in the same gesture leave the
        // scroller alone.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            //Stop AppBarLayout fling when it's being touched.
            stopFling(child);
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    public boolean handleTouch(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        // getAction is used unmasked, so a second finger's pointer down or up carries index bits
        // and lands in default.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return super.onTouchEvent(parent, child, ev);
            case MotionEvent.ACTION_MOVE:
                // The speed is only stored here; the superclass still does the scrolling for this
                // move.
                velocityTracker.computeCurrentVelocity(1000);
                yVelocity = velocityTracker.getYVelocity();
                return super.onTouchEvent(parent, child, ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel free the tracker and then fall through to default, so the event
                // still reaches the superclass.
                if (velocityTracker != null) {
                    velocityTracker.clear();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            default:
                return super.onTouchEvent(parent, child, ev);
        }
    }

    /**
     * Returns the stored speed, which is 0 after stopFling aborted a running scroller.
     */
    public float getVelocityY() {
        return yVelocity;
    }

    /**
     * The next move event overwrites whatever is set here.
     */
    public void setVelocityY(float velocityY) {
        yVelocity = velocityY;
    }

    /**
     * Looks for the fling runnable two superclasses up under the name mFlingRunnable. If that
     * class has no such field, it looks three superclasses up under flingRunnable, and a
     * NoSuchFieldException from that second lookup goes to the caller.
     */
    private Field getFlingRunnableField() throws NoSuchFieldException {
        try {
            return this.getClass().getSuperclass().getSuperclass().getDeclaredField("mFlingRunnable");
        } catch (NoSuchFieldException e) {
            return this.getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("flingRunnable");
        }
    }

    /**
     * Same two-step lookup for the scroller: first as mScroller, then as scroller one class
     * higher.
     */
    private Field getScrollerField() throws NoSuchFieldException {
        try {
            return this.getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
        } catch (NoSuchFieldException e) {
            return this.getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("scroller");
        }
    }

    /**
     * Removes the pending fling runnable from the child's queue and nulls the field, so the
     * superclass sees no fling in progress. It then aborts the OverScroller if it is still
     * running. If either field cannot be found or read, the stack trace is printed and nothing is
     * stopped.
     */
    private void stopFling(AppBarLayout child) {
        try {
            Field flingRunnableField = getFlingRunnableField();
            Field fieldScroller = getScrollerField();

            flingRunnableField.setAccessible(true);
            fieldScroller.setAccessible(true);

            // Both values are read from this behavior instance, since they are instance fields
            // declared in its superclasses.
            Runnable flingRunnable = (Runnable) flingRunnableField.get(this);
            OverScroller overScroller = (OverScroller) fieldScroller.get(this);
            if (flingRunnable != null) {
                //处理AppBarLayout Fling使用此方案.
                Log.d(TAG, "存在flingRunnable");
                // The runnable was posted on the child view, so removing it there stops further
                // scroll steps.
                child.removeCallbacks(flingRunnable);
                flingRunnableField.set(this, null);
            }
            // The isFinished check means an idle scroller leaves yVelocity untouched.
            if (overScroller != null && !overScroller.isFinished()) {
                yVelocity = 0;
                overScroller.abortAnimation();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs before a nested scroll from a scrolling child is accepted, so a bar still flinging from
     * an earlier gesture stops before the new scroll moves it.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        Log.d(TAG, "onStartNestedScroll");
        //Stop AppBarLayout fling when user needs scroll manually.
        stopFling(child);
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        Log.d(TAG, "onNestedPreScroll:" + child.getTotalScrollRange() + " ,dx:" + dx + " ,dy:" + dy+" ,type:"+type);
        // SCROLL_TYPE_TOUCH is 1; only pre-scrolls of that type mark a touch scroll in progress.
        if(type==SCROLL_TYPE_TOUCH){
            isTouchScrolling=true;
        }
        // When skipped, consumed is left unchanged, so the whole dy stays with the scrolling
        // child.
        if(!skipNestedScroll){
            super.onNestedPreScroll(parent, child, target, dx, dy, consumed, type);
        }
    }

    public void handleNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        Log.d(TAG, "onNestedScroll: target:" + target.getClass() + " ," + child.getTotalScrollRange() + " ,dxConsumed:" + dxConsumed + " ,dyConsumed:" + dyConsumed+" ,type:"+type);
        // Same rule as the pre-scroll: while skipNestedScroll is set, unconsumed deltas do not
        // move the bar.
        if(!skipNestedScroll){
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        Log.d(TAG, "onStopNestedScroll");
        // The superclass runs first; both flags are then cleared so the next nested scroll starts
        // unskipped.
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        isTouchScrolling=false;
        skipNestedScroll=false;
    }

    /**
     * Logs and forwards; fling handling stays with the superclass.
     */
    public boolean handleNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        Log.d(TAG, "onNestedFling");
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }


    public boolean handleNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        Log.d(TAG, "onNestedPreFling");
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }
}
