/*
 * A RelativeLayout where the user taps to add tag markers and drags them with a ViewDragHelper. A
 * tap ending on empty space creates a marker of the current pointType, provided the child cap is
 * not reached and a default-sized box there overlaps no child and fits inside the layout. Heat-map
 * markers are added at once and kept in pointViews, which onLayout repositions and getPoint
 * converts to relative positions. Custom markers are handed to a TagDialogFragment callback
 * instead. A ChildCountListener hears the child count on each addView and removeView.
 */
package com.qualeno.wits.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.wits.main.dialog.TagDialogFragment;
import com.qualeno.wits.main.model.LinkTagEntity;
import com.qualeno.wits.main.model.heatmap.Point;

import java.util.ArrayList;
import java.util.List;

public class DragLayout extends RelativeLayout {
    /**
     * Marker kinds; each selects both the view class created and the child cap.
     */
    public static final int HEATMAP = 0;
    public static final int CUSTOM = 1;

    private int pointType = CUSTOM;
    /**
     * Cap checked in touchingOutSide. setPointType sets it to 5 for HEATMAP and 10 otherwise.
     */
    private int MaxCount = 5;

    private View toCapture;
    /**
     * Heat-map markers added by touchingOutSide; only these are laid out by onLayout and read by
     * getPoint.
     */
    List<BasePointView> pointViews;
    private int downX;
    private int downY;
    /**
     * Cleared whenever the drag helper declines to intercept and after each up event. onLayout
     * shifts only the marker equal to it.
     */
    View capturedView;
    ViewDragHelper viewDragHelper;
    private int mTouchSlop;
    private ChildCountListener listener;


    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Must run from the constructor, because onLayout reads pointViews and every touch method uses
     * viewDragHelper. The 1 is the drag helper's sensitivity.
     */
    private void initDragHelper() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        pointViews = new ArrayList<>();
        viewDragHelper = ViewDragHelper.create(this, 1, new DragCallback(this));
        setOnFocusChangeListener(new FocusChangeListener(this));
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }


    /**
     * Returns true when child's current bounds overlap any sibling's bounds according to
     * compareRect, stopping at the first hit. No view is moved.
     */
    final boolean checkAndReset(View child) {
        boolean result = false;
        List<Rect> rects = new ArrayList<>();
        Rect rect = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != child) {
                rects.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
            }
        }

        for (Rect r : rects) {
            result = compareRect(rect, r);
            if (result) break;
        }
        return result;
    }

    /**
     * Counts as overlap when any corner or the centre of current lies in other, or when either
     * rectangle contains the other. Rect.contains(x, y) excludes the right and bottom edges, so
     * the test is one-sided: current (10,0,20,10) beside other (0,0,10,10) is not an overlap, but
     * the reverse is.
     */
    private boolean compareRect(Rect current, Rect other) {
        boolean checked;
        checked = other.contains(current.left, current.top);
        //左下角是否重叠
        if (!checked) {
            checked = other.contains(current.left, current.bottom);
        }
        //右上角是否重叠
        if (!checked) {
            checked = other.contains(current.right, current.top);
        }
        //右下角是否重叠
        if (!checked) {
            checked = other.contains(current.right, current.bottom);
        }

        if (!checked) {
            checked = other.contains(current.centerX(), current.centerY());
        }

        if (!checked) {
            checked = current.contains(other);
        }

        if (!checked) {
            checked = other.contains(current);
        }
        return checked;

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the soft keyboard on every touch event reaching this layout, before normal
        // dispatch.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The drag helper decides whether a gesture over a child becomes a drag. When it does not,
        // the stale capture is dropped.
        boolean shouldIntercept = viewDragHelper.shouldInterceptTouchEvent(ev);

        if (!shouldIntercept) {
            capturedView = null;
        }
        return shouldIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is handled here; every event, including that one, still goes to
        // processTouchEvent below.
        switch (event.getAction()) {

            case MotionEvent.ACTION_UP:
                if (viewDragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
                    break;
                }
                downX = (int) event.getX();
                downY = (int) event.getY();
                // An up on an existing child adds nothing; only an up over empty space, and not
                // ending a drag, does.
                toCapture = viewDragHelper.findTopChildUnder(downX, downY);
                if (toCapture == null) {
                    try {
                        // The candidate box starts 30 px up and left of the touch. Failures, such
                        // as a context that is not a BaseActivity in the CUSTOM case, are printed
                        // and swallowed.
                        touchingOutSide(downX - 30, downY - 30);
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                }

                capturedView = null;
                break;
        }

        viewDragHelper.processTouchEvent(event);
        // Returning true claims the whole gesture, so later move and up events keep arriving here.
        return true;
    }

    @Override
    public void computeScroll() {

        // continueSettling returns true while a slide started by smoothTo is still moving, so
        // another frame is requested until it stops.
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(DragLayout.this);
        }
    }


    public void setPointType(int type) {
        this.MaxCount = (type == HEATMAP ? 5 : 10);
        this.pointType = type;
    }

    public int getPointType() {
        return pointType;
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
        // The listener hears the count after removal.
        if (listener != null)
            listener.onChildCountChanged(getChildCount());
    }

    @Override
    public void addView(View child) {
        // The listener is told before the child is attached, hence the + 1. It receives the total
        // child count, not only markers.
        if (listener != null)
            listener.onChildCountChanged(getChildCount() + 1);
        super.addView(child);

    }

    /**
     * Adds a marker with its top-left at (x, y) unless the cap is reached, or unless a box 60 dp
     * wide and 30 dp tall (CUSTOM) or 60 dp tall (HEATMAP) at that spot overlaps a child per
     * compareRect or runs past the layout's bottom or right edge.
     */
    private void touchingOutSide(int x, int y) throws Exception {
        boolean result = false;
        if (getChildCount() >= MaxCount) {
            return;
        }

        List<Rect> rects = new ArrayList<>();

        int height = pointType == CUSTOM ? 30 : 60;

        Rect rect = new Rect(x, y, DensityUtils.dpToPx(60.0F) + x, DensityUtils.dpToPx(height) + y);

        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            rects.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
        }

        for (Rect r : rects) {
            result = compareRect(rect, r);
            if (result) break;
        }
        if (!result) {
            result = rect.bottom > getMeasuredHeight();
        }
        if (!result) {
            result = rect.right > getMeasuredWidth();
        }
        if (result) {
            return;
        }
        final BasePointView view = getPointView(pointType);
        view.setRemoveListener(new RemoveClickListener(this, view));
        switch (pointType) {
            case HEATMAP:
                // The new view slides from its current position to (x, y) through the drag helper
                // rather than being placed there directly.
                addView(view);
                if (view != null) {
                    pointViews.add(view);
                }
                smoothTo(view, x, y);
                break;
            case CUSTOM:
                TagDialogFragment tagDialog = new TagDialogFragment();
                // The custom marker is not added here; PointDialogCallback receives the view and
                // target position, and the dialog starts from an empty LinkTagEntity under the key
                // data.
                tagDialog.setCallback(new PointDialogCallback(this, view, x, y));
                if (!tagDialog.isAdded()) {
                    LinkTagEntity entity = new LinkTagEntity();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", entity);
                    tagDialog.setArguments(bundle);
                    tagDialog.show(((BaseActivity) getContext()).getSupportFragmentManager(), "");
                }
                break;
        }
    }

    final void smoothTo(View child, int left, int top) {
        if (viewDragHelper.smoothSlideViewTo(child, left, top)) {
            ViewCompat.postInvalidateOnAnimation(DragLayout.this);
        }
    }


    private BasePointView getPointView(int mode) {
        BasePointView mPointView = null;
        switch (mode) {
            case HEATMAP:
                mPointView = new HeatMapPointView(getContext());
                break;
            case CUSTOM:
                mPointView = new CustomPointView(getContext());
                break;
        }
        return mPointView;
    }


    /**
     * Replaces RelativeLayout's layout without calling it, so only markers in pointViews are
     * positioned. Each keeps its top and its current horizontal place, anchored on its right edge
     * if its dot is right of the middle and on its left edge otherwise.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < pointViews.size(); i++) {
            BasePointView child = pointViews.get(i);
            // Half the width not taken by the dot, applied only to a captured view with TOP
            // gravity. For example, width 200 and dot 40 give 80, so a captured view with right
            // 800 and zero padding is laid out from 680 to 880.
            int detX = (child.getWidth() - child.getPointWidth()) / 2;
            int top;
            int bottom;
            if (child.getGravity() != BasePointView.TOP) {
                detX = 0;
            }
            if (child != capturedView) {
                detX = 0;
            }
            if (child.getPointX() > getMeasuredWidth() / 2) {


                int right = child.getRight() - getPaddingRight() + detX;

                int left = right - child.getMeasuredWidth() + getPaddingLeft();
                top = child.getTop();
                bottom = top + child.getMeasuredHeight();
                child.layout(left, top, right, bottom);
            } else {

                int left = child.getLeft() + getPaddingLeft() - detX;
                int right = left + child.getMeasuredWidth() - getPaddingRight();
                top = child.getTop();
                bottom = top + child.getMeasuredHeight();
                child.layout(left, top, right, bottom);
            }
        }


    }

    /**
     * Returns null when there are no markers or when any marker reports none, such as a heat-map
     * marker with an empty label. Otherwise returns one Point per marker, in the order the markers
     * were added.
     */
    public Point[] getPoint() {

        if (pointViews.size() == 0) {
            return null;
        }
        Point[] list = new Point[pointViews.size()];
        for (int i = 0; i < pointViews.size(); i++) {
            list[i] = pointViews.get(i).getPoint(DragLayout.this);
            if (list[i] == null) {
                return null;
            }
        }
        return list;
    }


    /**
     * True when any child overlaps another. Since checkAndReset runs for every child, each pair is
     * tested from both sides despite compareRect being one-sided.
     */
    public boolean checkChildContains() {
        boolean result = false;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            result = checkAndReset(v);
            if (result) break;
        }
        return result;

    }

    public interface ChildCountListener {
        void onChildCountChanged(int count);
    }

    /**
     * A listener told the number of tag points whenever one is added or removed.
     */
    public interface DragLayoutListener extends ChildCountListener {
        void onPointCountChanged(int count);

        /**
         * Lets implementers receive child-count changes as point-count changes by forwarding them.
         */
        @Override
        default void onChildCountChanged(int count) {
            onPointCountChanged(count);
        }
    }

    /**
     * Holds a single listener: a new call replaces the old one, and null stops notifications.
     */
    public void setDragLayoutListener(ChildCountListener listener) {
        this.listener = listener;
    }
}
