/*
 * Turns raw touches on a RecyclerView into per-item callbacks. Every event is fed to a gesture
 * detector. A single tap-up or a long press over a child reports that child's ViewHolder through
 * the abstract onItemClick. Touches are never intercepted, so children and scrolling still receive
 * them.
 */
package com.qualeno.voicecloud.ui.voice;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnItemTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetectorCompat mGestureDetectorCompat;
    private RecyclerView mRecyclerView;

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public OnItemTouchListener(final RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;

        //自定义手势Listener
        mGestureDetectorCompat = new GestureDetectorCompat(mRecyclerView.getContext(), new MyGestureListener());
    }

    @Override
    public void onTouchEvent(final RecyclerView rv, final MotionEvent e) {

        mGestureDetectorCompat.onTouchEvent(e);

    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, final MotionEvent e) {

        // Returning false keeps normal dispatch, so this method sees the DOWN and each later event
        // the detector needs to recognise taps and long presses.
        mGestureDetectorCompat.onTouchEvent(e);
        return false;
    }

    /**
     * SimpleOnGestureListener implements OnDoubleTapListener and OnGestureListener,
     * so only the needed methods are overridden here.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(final MotionEvent motionEvent) {

            // Coordinates are relative to the RecyclerView; the result is null when the touch
            // lands outside every child.
            final View childView = mRecyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            if (childView != null) {

                final RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(childView);

                onItemClick(vh);

            }
            // Reports the tap as consumed whether or not a child was hit.
            return true;
        }

        @Override
        public void onLongPress(final MotionEvent motionEvent) {

            final View childView = mRecyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            if (childView != null) {

                final RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(childView);

                // A long press goes to the same callback as a tap, so subclasses cannot tell the
                // two apart.
                onItemClick(vh);

            }
        }

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(final boolean disallowIntercept) {

    }
}
