/*
 * Fades this cover from fully opaque to fully transparent over 1.5 seconds after painting it with
 * a given color resource, so it flashes briefly over whatever sits beneath it. One alpha animator
 * is built during construction and reused by every startAlpha call, which restarts it from the
 * beginning; detach cancels it so the fade stops changing the view.
 */
package com.qualeno.quotes.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.qualeno.quotes.R;

public class QuotesItemCoverView extends FrameLayout {
    private ObjectAnimator mAlpha;
    /**
     * Listener attached to the animator; each callback only defers to the no-op base, so start,
     * end and cancel trigger no extra work.
     */
    private EmptyAnimatorListener mAnimListener = new EmptyAnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
        }
    };


    public QuotesItemCoverView(Context context) {
        this(context, null);
    }

    public QuotesItemCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuotesItemCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The cover layout is inflated into this frame before the animator is configured.
        inflate(context, R.layout.item_cover, this);
        if (mAlpha == null) {
            // Animates this view's own alpha property from 1 to 0 over 1500 ms, easing in and out,
            // played once since the repeat count is 0.
            mAlpha = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
            mAlpha.setDuration(1500);
            mAlpha.setInterpolator(new AccelerateDecelerateInterpolator());
            mAlpha.setRepeatCount(0);

        }

        mAlpha.addListener(mAnimListener);
    }

    public void startAlpha(int colorResId) {
        // The transparent system color is treated as no highlight: the call returns without
        // changing the background or touching the animation.
        if (colorResId == android.R.color.transparent) return;
        setBackgroundResource(colorResId);

        // Cancelling a running fade first means a repeated call restarts from full opacity with
        // the new color.
        if (mAlpha.isRunning()) {
            mAlpha.cancel();
        }
        mAlpha.start();
    }


    /**
     * Stops a fade in progress; alpha stays at whatever value it had reached when cancelled.
     */
    public void detach() {
        if (mAlpha != null) {
            mAlpha.cancel();
        }
    }


    /**
     * Adapter implementing every AnimatorListener callback as a no-op, so subclasses override only
     * the callbacks they need.
     */
    static abstract class EmptyAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
