package com.wang.avi;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * A stand-in under the shrunk name of AVLoadingIndicatorView's Indicator, handing on to it: a
 * draws, b makes the animators, a(animator, listener) adds an update listener, c redraws, e and f
 * are the width and height.
 */
public abstract class b_2 extends Indicator {

    public abstract void a(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> b();

    @Override
    public void draw(Canvas canvas, Paint paint) {
        a(canvas, paint);
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        return b();
    }

    public void a(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        addUpdateListener(animator, listener);
    }

    public void c() {
        postInvalidate();
    }

    public int e() {
        return getWidth();
    }

    public int f() {
        return getHeight();
    }
}
