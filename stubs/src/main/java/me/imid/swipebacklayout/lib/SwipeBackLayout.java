package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * Stand-in for SwipeBackLayout: wraps an activity's content; dragging the content from a tracked
 * edge past a third of its width slides it away and finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    /**
     * A release past a third of the width finishes the activity here, while the library's default
     * threshold is 0.3 of the width.
     */
    private static final float FINISH_FRACTION = 1 / 3f;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private int trackingEdges = EDGE_LEFT;
    private int edgeSize;
    private boolean enabled = true;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(trackingEdges);
        edgeSize = dragHelper.getEdgeSize();
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        trackingEdges = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /** How far from the edge a drag may start, in pixels. */
    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    /** Moves the activity's content into this layout, which takes its place in the decor view. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    private void finishActivity() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    private boolean startsAtTrackedEdge(MotionEvent event) {
        float x = event.getX();
        return (trackingEdges & EDGE_LEFT) != 0 && x <= edgeSize
                || (trackingEdges & EDGE_RIGHT) != 0 && x >= getWidth() - edgeSize;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enabled || content == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !startsAtTrackedEdge(event)) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled || content == null) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return enabled && child == content;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return (trackingEdges & (EDGE_LEFT | EDGE_RIGHT)) != 0 ? child.getWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if ((trackingEdges & EDGE_LEFT) != 0) {
                return Math.min(child.getWidth(), Math.max(left, 0));
            }
            if ((trackingEdges & EDGE_RIGHT) != 0) {
                return Math.min(0, Math.max(left, -child.getWidth()));
            }
            return 0;
        }

        @Override
        public void onViewReleased(View released, float xvel, float yvel) {
            int width = released.getWidth();
            int left = released.getLeft();
            // The release velocity is ignored here, so a quick short flick settles back. The
            // library instead slides the page away on any fling toward the far side, whatever the
            // distance.
            boolean finish = Math.abs(left) > width * FINISH_FRACTION;
            int target = finish ? (left > 0 ? width : -width) : 0;
            dragHelper.settleCapturedViewAt(target, 0);
            invalidate();
            // The activity is finished at release, while the content is still settling. The
            // library finishes it only once the content has slid fully off.
            if (finish) {
                finishActivity();
            }
        }
    }
}
