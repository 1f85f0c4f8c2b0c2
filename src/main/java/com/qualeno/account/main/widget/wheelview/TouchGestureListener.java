package com.qualeno.account.main.widget.wheelview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A fling on the wheel keeps it turning with the fling's speed.
 */
final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LoopView loopView;

    TouchGestureListener(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        loopView.scrollBy(velocityY);
        return true;
    }
}
