package com.qualeno.helper.utils.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Short show and hide animations: fading views in and out, sliding bars in from and out to the
 * bottom, and collapsing a view's height. A hidden view ends GONE.
 */
public class ViewAnimUtils {

    public static final long DURATION = 200;

    // ---- fade

    public static void fadeIn(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1f).setDuration(DURATION).setListener(null).start();
    }

    public static void fadeOut(final View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
                view.animate().setListener(null);
            }
        }).start();
    }

    public static void show(View view) {
        fadeIn(view);
    }

    public static void hide(View view) {
        fadeOut(view);
    }

    public static void showView(View view) {
        fadeIn(view);
    }

    public static void hideView(View view) {
        fadeOut(view);
    }

    public static void showAnim(View view) {
        fadeIn(view);
    }

    public static void startAnim(View view) {
        fadeIn(view);
    }

    // ---- slide from the bottom

    /**
     * Slides the view up into place from below its own height.
     */
    public static void animateIn(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.setTranslationY(view.getHeight());
        }
        view.animate().translationY(0f).setDuration(DURATION).setListener(null).start();
    }

    /**
     * Slides the view down out of sight, then hides it.
     */
    public static void animateOut(final View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate().cancel();
        view.animate().translationY(view.getHeight()).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setTranslationY(0f);
                view.animate().setListener(null);
            }
        }).start();
    }

    public static void animateShow(View view) {
        animateIn(view);
    }

    public static void animateHide(View view) {
        animateOut(view);
    }

    public static void showWithAnimation(View view) {
        animateIn(view);
    }

    public static void hideWithAnimation(View view) {
        animateOut(view);
    }

    // ---- collapse

    /**
     * Shrinks the view's height to nothing, then hides it.
     */
    public static void collapse(final View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        final int start = view.getHeight();
        final int originalHeight = view.getLayoutParams().height;
        ValueAnimator animator = ValueAnimator.ofInt(start, 0).setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = originalHeight;
                view.setLayoutParams(params);
            }
        });
        animator.start();
    }

    /**
     * Puts a recycled view back in place. Its ViewPropertyAnimator is left running: the
     * RecyclerView's item animator drives it, and cancelling it while the list lays out hands the
     * item back to the recycler mid-layout.
     */
    public static void clear(View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        view.setAlpha(1f);
        view.setTranslationY(0f);
    }
}
