/*
 * Slides a CoordinatorLayout child out of view and back by animating its translationY between
 * -height and 0. Vertical pre-scroll deltas and flings become a direction for handleScroll, which
 * acts only while enabled and only when the visible flag would change. A snackbar dependency turns
 * scroll handling off while it changes and back on when it is removed, and an adjuster offsets the
 * snackbar by the child's height. An optional container, looked up by the android:id attribute,
 * supplies a first child whose alpha follows each slide.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.google.android.material.snackbar.Snackbar;

public class TopNavigationBehavior<V extends View>
    extends VerticalScrollingBehavior<V> {
    private static final String TAG = "BottomBehavior";
    /**
     * The padding adjuster is used from Lollipop up and the margin adjuster below it; both set the
     * snackbar's bottom offset from the child's height.
     */
    private final SnackbarAdjuster snackbarCallback = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new SnackbarPaddingAdjuster() : new SnackbarMarginAdjuster();

    private boolean disabled = false;
    private boolean visible = false;
    /**
     * -1 means not yet read; the first adjust call caches the snackbar height and later calls
     * reuse it.
     */
    private int snackbarHeight = -1;
    private boolean enabled = true;
    /**
     * Set when a snackbar event snaps the child out of view; after that, snackbar events take the
     * reshow branch.
     */
    private boolean layoutHidden = false;
    private static final Interpolator INTERPOLATOR = new androidx.interpolator.view.animation.LinearOutSlowInInterpolator();
    private ViewPropertyAnimatorCompat animator;
    private ViewGroup headerContainer;
    private View headerChild;
    int[] attrs = new int[]{android.R.attr.id};

    private int containerId;

    public TopNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, this.attrs);
        // This is -1 when the attribute is absent; the no-argument constructor leaves containerId
        // at 0 instead.
        containerId = a.getResourceId(0, -1);
        a.recycle();
    }

    /**
     * Throws IllegalArgumentException unless the view's layout params are CoordinatorLayout.f and
     * carry a TopNavigationBehavior; the final cast is unchecked.
     */
    public static <V extends View> TopNavigationBehavior<V> getBehavior(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.f)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.b_2 behavior = ((CoordinatorLayout.f) params).b();
        if (!(behavior instanceof TopNavigationBehavior)) {
            throw new IllegalArgumentException(
                "The view is not associated with TopNavigationBehavior");
        }
        return (TopNavigationBehavior<V>) behavior;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
        // The adjuster runs for every candidate and ignores anything that is not a SnackbarLayout.
        // The candidate goes in as its snackbar argument and the child as its dependency argument.
        snackbarCallback.adjust(parent, dependency, child);
        // Only snackbars become dependencies, so the changed and removed callbacks fire for them
        // alone.
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, V child, View dependency) {
        updateSnackbarState(dependency, child, true);
        super.onDependentViewRemoved(parent, child, dependency);
    }

    /**
     * b becomes enabled: false while a snackbar changes, which stops scroll hiding, and true once
     * it is removed. A child that is not yet hidden but has a non-zero translation is snapped to
     * -height without animation.
     */
    private void updateSnackbarState(View dependency, V child, boolean b) {
        if (!disabled && dependency instanceof Snackbar.SnackbarLayout) {
            enabled = b;
            if (!layoutHidden && child.getTranslationY() != 0) {
                child.setTranslationY((-child.getHeight()));
                visible = false;
                layoutHidden = true;
            } else if (layoutHidden) {
                visible = true;
                animateTranslation(child, 0);
            }
        }
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
        updateSnackbarState(dependency, child, false);
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        boolean result = super.onLayoutChild(parent, child, layoutDirection);
        // With containerId 0, findContainer returns null, so headerChild stays null,
        // animateIndicator does nothing, and this lookup repeats on each layout.
        if (headerContainer == null && containerId != -1) {
            headerContainer = findContainer(child);
            findHeaderChild();
        }
        // Every layout pass re-shows the child, animating translationY back to 0 and setting
        // visible.
        setShown(child, true);
        return result;
    }

    private ViewGroup findContainer(View child) {
        if (containerId == 0) {
            return null;
        }
        return child.findViewById(containerId);
    }

    public TopNavigationBehavior() {
    }

    /**
     * Direction changes reported by the base class are ignored; hiding and showing come only from
     * pre-scroll and fling.
     */
    @Override
    public void onNestedScrollChanged(CoordinatorLayout coordinatorLayout, V child, int direction,
                                      int currentOverScroll, int totalOverScroll) {

    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx,
                                  int dy, int[] consumed, int type) {
        // The direction VerticalScrollingBehavior also gives onNestedFling: 1 for a positive dy,
        // -1 for a negative one; dy of 0 has no effect.
        handleScroll(child, dy > 0 ? 1 : (dy < 0 ? -1 : 0));
    }

    /**
     * Checking visible stops repeated deltas in one direction from restarting the animation. -1
     * hides only a shown child and 1 shows only a hidden one; 0, or a disabled behavior, does
     * nothing.
     */
    private void handleScroll(V child, int direction) {
        if (!enabled) {
            return;
        }
        if (direction == -1 && visible) {
            visible = false;
            animateTranslation(child, -child.getHeight());
        } else if (direction == 1 && !visible) {
            visible = true;
            animateTranslation(child, 0);
        }
    }

    @Override
    protected boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target,
                                    float velocityX, float velocityY, int scrollDirection) {
        handleScroll(child, scrollDirection);
        return true;
    }

    /**
     * i is the target translationY: 0 to show, or -height to hide. For example, a height of 150
     * slides the child to -150.
     */
    private void animateTranslation(V child, int i) {
        Log.i(TAG, String.valueOf(i));
        ensureAnimator(child);
        animator.translationY(i).start();
        animateIndicator(i);
    }

    private void animateIndicator(int i) {
        if (headerChild != null) {
            // A positive target fades the header child to alpha 0; 0 or a negative target brings
            // it to full alpha over 200 ms.
            int offsets = i > 0 ? 0 : 1;
            ViewCompat.animate(headerChild).alpha(offsets).setDuration(200).start();
        }
    }

    /**
     * The animator is created once with a 100 ms duration and a linear-out-slow-in interpolator.
     * Later calls cancel the running animation so the new target replaces it.
     */
    private void ensureAnimator(final V child) {
        if (animator == null) {
            animator = ViewCompat.animate(child);
            animator.setDuration(100);
            animator.setInterpolator(INTERPOLATOR);
        } else {
            animator.cancel();
        }
    }

    private void findHeaderChild() {
        if (headerContainer != null) {
            headerChild = headerContainer.getChildAt(0);
        }
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setShown(V child, boolean isShown) {
        if (!isShown) {
            animateTranslation(child, -child.getHeight());
        } else {
            animateTranslation(child, 0);
        }
        visible = isShown;
    }

    private interface SnackbarAdjuster {
        void adjust(CoordinatorLayout parent, View snackbar, View dependency);
    }

    private class SnackbarMarginAdjuster implements SnackbarAdjuster {
        @Override
        public void adjust(CoordinatorLayout parent, View snackbar, View dependency) {
            if (!disabled && snackbar instanceof Snackbar.SnackbarLayout) {
                if (snackbarHeight == -1) {
                    snackbarHeight = snackbar.getHeight();
                }
                int dependencyHeight = dependency.getMeasuredHeight();
                int translationY = (int) dependency.getTranslationY();
                // Example: bar height 120 and translationY -40 give a bottom margin of 160.
                int distance = dependencyHeight - translationY;
                ((ViewGroup.MarginLayoutParams) snackbar.getLayoutParams()).bottomMargin = distance;
                // Raises the child above the snackbar in drawing order; before KitKat the parent
                // is also laid out again and redrawn.
                dependency.bringToFront();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    dependency.getParent().requestLayout();
                    ((View) dependency.getParent()).invalidate();
                }
            }
        }
    }

    private class SnackbarPaddingAdjuster implements SnackbarAdjuster {

        @Override
        public void adjust(CoordinatorLayout parent, View snackbar, View dependency) {
            if (!disabled && snackbar instanceof Snackbar.SnackbarLayout) {
                if (snackbarHeight == -1) {
                    snackbarHeight = snackbar.getHeight();
                }
                int dependencyHeight = dependency.getMeasuredHeight();
                // Bottom padding is the cached snackbar height plus the child's measured height,
                // e.g. 144 + 120 = 264 px. Unlike the margin adjuster, the child's translation is
                // not used.
                int snackBarPadding = snackbarHeight + dependencyHeight;
                snackbar.setPadding(snackbar.getPaddingLeft(), snackbar.getPaddingTop(), snackbar.getPaddingRight(), snackBarPadding);
            }
        }
    }
}
