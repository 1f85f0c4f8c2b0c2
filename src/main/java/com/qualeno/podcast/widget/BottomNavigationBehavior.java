/*
 * Hides and shows a bottom bar inside a CoordinatorLayout by animating its vertical translation in
 * response to scroll and fling directions from the VerticalScrollingBehavior base, and treats
 * Snackbar layouts as dependencies. Each time CoordinatorLayout calls layoutDependsOn, a padding
 * strategy chosen by API level offsets a Snackbar so it sits above the bar. onDependentViewChanged
 * and onDependentViewRemoved then toggle the visible flag, which blocks scroll-driven sliding
 * while a Snackbar is laid out. The hidden, translated and visible flags are shared by the scroll
 * path, the Snackbar path and setHidden, and one animator, created on the first slide, is reused
 * for later slides. When the layout supplies an id attribute, the first child of the view found by
 * that id fades along with each slide.
 */
package com.qualeno.podcast.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.google.android.material.snackbar.Snackbar;
import com.qualeno.global.widget.VerticalScrollingBehavior;

/**
 * Behavior for the bottom navigation. This should be applied to the
 * {@link View} you want to hide or show, generally a child of a
 * {@link CoordinatorLayout}. We specifically need this so we
 * can detect when a {@link Snackbar} is about to show and hide BottomNavigationView.
 */
public class BottomNavigationBehavior<V extends View> extends VerticalScrollingBehavior<V> {

    /**
     * Shared by every instance; it only shapes the 500 ms slide animation.
     */
    private static final Interpolator interpolator = new androidx.interpolator.view.animation.LinearOutSlowInInterpolator();
    /**
     * Lollipop and later pad the Snackbar by its own height plus the bar's height; older versions
     * set the Snackbar's bottom margin instead.
     */
    private final PaddingStrategy paddingStrategy = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new HeightPaddingStrategy() : new MarginPaddingStrategy();
    private boolean hidden = false;
    /**
     * -1 means no Snackbar height has been recorded yet; the first Snackbar seen sets it, and
     * later ones reuse that value.
     */
    private int snackbarHeight = -1;
    /**
     * Created lazily by startAnimation and bound to the first view slid; later slides cancel and
     * reuse it.
     */
    private ViewPropertyAnimatorCompat animator;
    /**
     * False while a Snackbar is being laid out, which makes onScrollDirection ignore scrolling
     * until the Snackbar is removed.
     */
    private boolean visible = true;
    private boolean translated = false;
    /**
     * Not the behaved view: this is the first child of the container, and translateSnackbar fades
     * it.
     */
    private View child;
    private boolean disabled;
    private ViewGroup container;
    private int containerId;
    /**
     * Single-entry attribute list, so index 0 of the styled array read in the constructor is
     * android:id.
     */
    int[] attrs = new int[]{android.R.attr.id};

    public BottomNavigationBehavior() {

    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, this.attrs);
        // containerId stays -1 when the layout gives no id, and onLayoutChild then never looks for
        // a container.
        containerId = array.getResourceId(0, -1);
        array.recycle();
    }

    /**
     * Reads the behavior from the view's CoordinatorLayout params so callers can reach setHidden
     * and setVisible; both wrong cases throw IllegalArgumentException instead of returning null.
     */
    public static <V extends View> BottomNavigationBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params)
                .getBehavior();
        if (!(behavior instanceof BottomNavigationBehavior)) {
            throw new IllegalArgumentException(
                    "The view is not associated with BottomNavigationBehavior");
        }
        return (BottomNavigationBehavior<V>) behavior;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
        // Runs for every sibling that CoordinatorLayout checks, but both strategies return at once
        // for anything that is not a SnackbarLayout.
        paddingStrategy.apply(parent, dependency, child);
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    private void handleSnackbar(View dependency, V child, boolean visible) {
        if (disabled) return;
        if (!(dependency instanceof Snackbar.SnackbarLayout))
            return;
        this.visible = visible;
        // On the first Snackbar event after the bar was moved, it snaps back to 0 without
        // animating and is marked shown; later events while translated slide it by minus its
        // height and mark it hidden.
        if (!translated && child.getTranslationY() != 0) {
            child.setTranslationY(0);
            translated = true;
            hidden = false;
        } else if (translated) {
            hidden = true;
            slideView(child, -child.getHeight());
        }
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, V child, View dependency) {
        handleSnackbar(dependency, child, true);
        super.onDependentViewRemoved(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
        handleSnackbar(dependency, child, false);
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        boolean layout = super.onLayoutChild(parent, child, layoutDirection);
        // Resolved after layout, once the hierarchy exists for findViewById; a failed lookup
        // leaves container null, so the lookup is retried on the next layout.
        if (container == null && containerId != -1) {
            container = findContainer(child);
            resolveContainerChild();
        }
        return layout;
    }

    private ViewGroup findContainer(View child) {
        if (containerId == 0)
            return null;
        else
            return (ViewGroup) child.findViewById(containerId);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, int dxConsumed, int dyConsumed, int dyUnconsumed) {
        // Empty body
    }

    @Override
    public void onDirectionNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int type) {
        // onScrollDirection treats type as a direction: only 1 and -1 move the bar, and any other
        // value does nothing.
        onScrollDirection(child, type);
    }

    private void onScrollDirection(V child, int direction) {
        if (!visible) return;
        // -1 shows the view again, 1 hides it
        if (direction == -1 && hidden) {
            hidden = false;
            slideView(child, 0);
        } else if (direction == 1 && !hidden) {
            hidden = true;
            slideView(child, child.getHeight());
        }
    }

    @Override
    protected boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, int direction) {
        onScrollDirection(child, direction);
        // Always reports the fling as consumed.
        return true;
    }

    private void slideView(V child, int translate) {
        // startAnimation cancels any running slide before the new target is set, so a reversal
        // partway through starts from the current position.
        startAnimation(child);
        animator.translationY(translate).start();
        translateSnackbar(translate);
    }

    private void translateSnackbar(int translation) {
        if (child == null)
            return;
        // Example: slideView(child, 56) fades the container child to alpha 0, while 0 or a
        // negative value such as -56 fades it back to 1.
        float alpha = translation > 0 ? 0 : 1;
        ViewCompat.animate(child)
                .alpha(alpha)
                .setDuration(200L)
                .start();
    }

    private void startAnimation(V child) {
        if (animator == null) {
            animator = ViewCompat.animate(child);
            animator.setDuration(500L);
            animator.setInterpolator(interpolator);
        } else {
            animator.cancel();
        }
    }

    private void resolveContainerChild() {
        if (container != null) {
            child = container.getChildAt(0);
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visibility) {
        visible = visibility;
    }

    public void setHidden(V child, boolean hidden) {
        // Slides only on a real change, then stores the flag; hiding here moves the bar by minus
        // its height (e.g. -56 for a 56 px bar), the opposite sign of scroll hiding.
        if (!hidden && this.hidden) {
            slideView(child, 0);
        } else if (hidden && !this.hidden) {
            slideView(child, -child.getHeight());
        }
        this.hidden = hidden;
    }

    private interface PaddingStrategy {
        void apply(CoordinatorLayout coordinatorLayout, View dependency, View child);
    }

    private class HeightPaddingStrategy implements PaddingStrategy {

        @Override
        public void apply(CoordinatorLayout coordinatorLayout, View dependency, View child) {
            if (disabled) return;
            if (!(dependency instanceof Snackbar.SnackbarLayout))
                return;
            // Caches the first Snackbar's height, so a taller later Snackbar still uses the old
            // value.
            if (snackbarHeight == -1) {
                snackbarHeight = dependency.getHeight();
            }

            // Example: a 48 px Snackbar and a 56 px bar give 104 px of bottom padding.
            int bottomPadding = snackbarHeight + child.getMeasuredHeight();
            dependency.setPadding(
                    dependency.getPaddingLeft(),
                    dependency.getPaddingTop(),
                    dependency.getPaddingRight(),
                    bottomPadding
            );
        }
    }

    private class MarginPaddingStrategy implements PaddingStrategy {

        @Override
        public void apply(CoordinatorLayout coordinatorLayout, View dependency, View child) {
            if (disabled) return;
            if (!(dependency instanceof Snackbar.SnackbarLayout))
                return;

            if (snackbarHeight == -1)
                snackbarHeight = dependency.getHeight();

            int bottomMargin = child.getMeasuredHeight();
            // Subtracting the translation tracks the bar's visible part: a 56 px bar slid down 56
            // px gives margin 0, and an unslid bar gives 56.
            bottomMargin -= (int) child.getTranslationY();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) dependency.getLayoutParams();
            lp.bottomMargin = bottomMargin;

            // Moves the bar to the end of the parent's child order, so it draws above the Snackbar
            // it overlaps.
            child.bringToFront();

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // Below API 19, force a relayout and redraw of the parent.
                child.getParent().requestLayout();
                ((View) child.getParent()).invalidate();
            }
        }
    }


}
