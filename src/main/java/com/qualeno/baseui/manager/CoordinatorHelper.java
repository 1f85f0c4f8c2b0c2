/*
 * Makes sure a view sits inside a CoordinatorLayout and appends a bottom view created by
 * reflection. wrapWithCoordinator searches the view's descendants depth-first for a
 * CoordinatorLayout; if one exists it is reused, otherwise the view is detached and placed in a
 * new one. Either way attachScrollingAndPlayer gives the chosen child a ScrollingViewBehavior,
 * unless it already has a behavior, and adds the reflected view at the bottom.
 */
package com.qualeno.baseui.manager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

public class CoordinatorHelper {

    public static View wrap(View newView) {
        return wrapWithCoordinator(newView);
    }

    /**
     * Returns newView when a nested CoordinatorLayout is found, otherwise the new wrapper, which
     * the caller must put where newView was. newView itself is not searched, so a
     * CoordinatorLayout passed in gets wrapped in another one.
     */
    public static View wrapWithCoordinator(View newView) {
        for (View view : collectDescendants(newView)) {
            if (view instanceof CoordinatorLayout) {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                // The last child is taken as the scrolling content.
                int childCount = coordinatorLayout.getChildCount() - 1;
                if (childCount < 0) {
                    childCount = 0;
                }
                View child = coordinatorLayout.getChildAt(childCount);
                attachScrollingAndPlayer(coordinatorLayout, child);
                return newView;
            }
        }
        // The view must leave its old parent first, because addView rejects a child that already
        // has a parent.
        ViewGroup parent = (ViewGroup) newView.getParent();
        if (parent != null) {
            parent.removeView(newView);
        }
        CoordinatorLayout coordinatorLayout = new CoordinatorLayout(newView.getContext());
        // addView converts the child's layout params to CoordinatorLayout.LayoutParams, which the
        // cast in attachScrollingAndPlayer relies on.
        coordinatorLayout.addView(newView);
        attachScrollingAndPlayer(coordinatorLayout, newView);
        return coordinatorLayout;
    }

    public static void addBottomPlayer(CoordinatorLayout coordinatorLayout){
        attachScrollingAndPlayer(coordinatorLayout, coordinatorLayout.getChildAt(coordinatorLayout.getChildCount() - 1));
    }

    private static void attachScrollingAndPlayer(CoordinatorLayout coordinatorLayout, View child) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // A behavior already set on the child is kept; only a child without one gets
        // ScrollingViewBehavior.
        if (params.getBehavior() == null) {
            params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        }
        try {
            // When the class can't be loaded or built, createPlayerView returns null and nothing
            // is added; each successful call appends one more view.
            View playerView = createPlayerView(coordinatorLayout.getContext());
            if (playerView != null) {
                coordinatorLayout.addView(playerView);
                CoordinatorLayout.LayoutParams playerLayoutParams = (CoordinatorLayout.LayoutParams) playerView.getLayoutParams();
                // Bottom gravity pins the view to the foot of the coordinator, and being added
                // last it is drawn over the content.
                playerLayoutParams.gravity = Gravity.BOTTOM;
                playerLayoutParams.anchorGravity = Gravity.BOTTOM;
                playerView.setLayoutParams(playerLayoutParams);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static View createPlayerView(Context context) {
        try {
            // Needs a public constructor taking a single Context; the class is looked up by name
            // at runtime.
            return (View) Class.forName("com.qualeno.podcast.widget.AudioPlayBottomView").getConstructor(Context.class).newInstance(context);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pre-order: each child comes before its own descendants, so the first CoordinatorLayout found
     * is the outermost one on the first branch that holds one.
     */
    private static List<View> collectDescendants(View parent) {
        List<View> result = new ArrayList<>();
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                result.add(child);
                result.addAll(collectDescendants(child));
            }
        }
        return result;
    }
}
