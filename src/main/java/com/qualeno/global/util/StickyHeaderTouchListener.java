/*
 * Turns taps on sticky headers into header clicks. The decoration's findHeaderPositionUnder
 * decides whether a touch lies on a header. Touches are intercepted and fed to a GestureDetector,
 * and a confirmed single tap calls OnHeaderClickListener with the header view, its adapter
 * position and its header id, then plays the click sound. While no listener is set, no touch is
 * intercepted and none reaches the detector.
 */
package com.qualeno.global.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.helper.utils.screen.DensityUtils;

/**
 * A helper class for listening to touch events on sticky header views.
 */
public class StickyHeaderTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnHeaderClickListener {
        void onHeaderClick(View headerView, int position, long headerId);
    }

    private final GestureDetector gestureDetector;
    private final RecyclerView recyclerView;
    private final StickyRecyclerHeadersDecoration headerDecoration;
    private com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter headerAdapter;
    private OnHeaderClickListener onHeaderClickListener;

    /**
     * Creates a new listener for sticky recyclerview header clicks.
     *
     * @param recyclerView     the RecyclerView to which the decoration is added
     * @param headerDecoration the header decoration to listen on
     * @param headerAdapter    the adapter that provides the header ids
     */
    public StickyHeaderTouchListener(RecyclerView recyclerView, StickyRecyclerHeadersDecoration headerDecoration, com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter headerAdapter) {
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureTapListener());
        this.recyclerView = recyclerView;
        this.headerDecoration = headerDecoration;
        this.headerAdapter = headerAdapter;
    }

    public com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter getHeaderAdapter() {
        return headerAdapter;
    }

    public void setOnHeaderClickListener(
            OnHeaderClickListener onHeaderClickListener) {
        this.onHeaderClickListener = onHeaderClickListener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (onHeaderClickListener != null) {
            // The detector returns true when onSingleTapUp finds a header or onDoubleTap fires.
            // The RecyclerView then hands the touch to this listener instead of its rows.
            if (gestureDetector.onTouchEvent(e)) {
                return true;
            }

            // On a down event, the touch is claimed only if a header is found at the touch point
            // and also at the offset point. For a touch at (20, 30), the second lookup uses (20 +
            // dp2px(100), 130). If it finds nothing, the touch goes to the rows.
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) e.getX();
                int y = (int) e.getY();
                int position = headerDecoration.findHeaderPositionUnder(x, y);

                if (position != RecyclerView.NO_POSITION) {
                    // re-check the header at an offset from the touch point
                    position = headerDecoration.findHeaderPositionUnder(x + DensityUtils.dp2px(100f), y + 100);
                }

                return position != RecyclerView.NO_POSITION;
            }
        }
        return false;
    }


    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        if (onHeaderClickListener != null) {
            // After interception, the rest of the gesture, including the up event that
            // onSingleTapUp needs, arrives here.
            gestureDetector.onTouchEvent(e);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // do nothing
    }

    private class GestureTapListener extends
            GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The header is looked up again at the up position, so a finger that has moved off the
            // header produces no click.
            int position = headerDecoration.findHeaderPositionUnder((int) e.getX(), (int) e.getY());
            if (position != RecyclerView.NO_POSITION) {
                View headerView = headerDecoration.getHeaderView(recyclerView, position);
                long headerId = getHeaderAdapter().getHeaderId(position);
                // The detector receives events only while a listener is set.
                onHeaderClickListener.onHeaderClick(headerView, position, headerId);
                recyclerView.playSoundEffect(SoundEffectConstants.CLICK);
                // Also passes the up event to the header view itself.
                headerView.onTouchEvent(e);
                return true;
            }
            return false;
        }
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Returning true makes the detector report the second tap as handled, so
            // onInterceptTouchEvent claims it.
            return true;
        }
    }


}
