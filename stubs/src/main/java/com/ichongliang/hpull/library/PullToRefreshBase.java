/*
 * Release only springs the view back: this stub has no refreshing state and no refresh listener,
 * unlike the pull-to-refresh library it imitates, which starts a refresh when released far enough.
 */
package com.ichongliang.hpull.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Stand-in for hpull (a horizontal fork of Android-PullToRefresh): hosts the view the subclass
 * creates; when the subclass says the view is at its start or end, dragging further along the
 * scroll direction pulls the view by half the drag, and it springs back on release.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    private final T refreshableView;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean pulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    private float along(MotionEvent event) {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? event.getX() - downX : event.getY() - downY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float d = along(event);
            pulling = d > touchSlop && isReadyForPullStart() || d < -touchSlop && isReadyForPullEnd();
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return false;
        }
        float offset = along(event) / 2;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
                refreshableView.setTranslationX(offset);
            } else {
                refreshableView.setTranslationY(offset);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            pulling = false;
            refreshableView.animate().translationX(0).translationY(0).start();
        }
        return true;
    }
}
