/*
 * Touch listener for a RecyclerView with sticky headers that turns a single tap on a header into
 * an OnHeaderClickListener call. Events go to a GestureDetector whose HeaderTapListener finds the
 * header under the tap through the decoration and its id through the adapter. Until a listener is
 * set, no events are intercepted or handled.
 */
package com.qualeno.quotes.fund2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.helper.utils.screen.DensityUtils;

public class StickyHeaderClickListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector gestureDetector;
    private final RecyclerView recyclerView;
    private final StickyRecyclerHeadersDecoration stickyDecoration;
    private StickyRecyclerHeadersAdapter headerAdapter;
    private OnHeaderClickListener headerClickListener;

    public StickyHeaderClickListener(RecyclerView recyclerView, StickyRecyclerHeadersDecoration decor, StickyRecyclerHeadersAdapter headerAdapter) {
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), new HeaderTapListener());
        this.recyclerView = recyclerView;
        this.stickyDecoration = decor;
        this.headerAdapter = headerAdapter;
    }

    public StickyRecyclerHeadersAdapter getHeaderAdapter() {
        return headerAdapter;
    }

    public void setHeaderClickListener(OnHeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView e, MotionEvent event) {
        if (headerClickListener != null) {
            // A tap the detector consumes is intercepted, so the list items under the header don't
            // also receive it.
            if (gestureDetector.onTouchEvent(event))
                return true;
            // On ACTION_DOWN the gesture is claimed only when a header lies both under the finger
            // and under a point 100 dp to the right and 100 pixels lower; the x offset is
            // converted from dp, the y offset is not.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                return stickyDecoration.findHeaderPositionUnder((int) event.getX(), (int) event.getY()) != -1 && stickyDecoration.findHeaderPositionUnder( (int) event.getX() + DensityUtils.dp2px(100.0F), (int) event.getY() + 100) != -1;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView e, MotionEvent event) {
        // Once intercepted, the rest of the gesture still goes to the detector so onSingleTapUp
        // can fire.
        if (headerClickListener != null)
            gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // There's nothing to do here
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(View header, int adapterPosition, long headerId);
    }

    private class HeaderTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // A result of -1 means no header lies under the point, and the tap is left unhandled.
            int position = stickyDecoration.findHeaderPositionUnder((int) event.getX(), (int) event.getY());
            if (position != -1) {
                View headerView = stickyDecoration.getHeaderView(recyclerView, position);
                long id = getHeaderAdapter().getHeaderId(position);
                headerClickListener.onHeaderClick(headerView, position, id);
                recyclerView.playSoundEffect(SoundEffectConstants.CLICK);
                // The click sound is played and the up event passed to the header view only after
                // the listener has run.
                headerView.onTouchEvent(event);
                return true;
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            return true;
        }
    }
}
