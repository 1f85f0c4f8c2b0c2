/*
 * Applies one fixed set of gesture options to a GestureView: configureGesture reads the private
 * flags and writes them to the view's controller settings in one chained call. Each call uses the
 * field values as they stand, so every view configured by one instance gets the same settings.
 */
package com.qualeno.global.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.interfaces.GestureView;
import com.qualeno.global.preferences.ViewGestureConfigurator;

public class GalleryGestureConfigurator implements ViewGestureConfigurator {

    /**
     * Passed as an overscroll distance when the matching offset flag is set, otherwise 0 is
     * passed.
     */
    private static final float EDGE_OFFSET_DP = 32f;

    private boolean allowHorizontalPan = true;
    private boolean allowVerticalPan = true;
    private boolean rotationEnabled = false;
    private boolean stateAnimationEnabled = false;

    private boolean hasTopOffset = false;
    private boolean hasBottomOffset = false;

    private boolean doubleTapZoomEnabled = true;
    private boolean animationEnabled = true;
    private Settings.Fit gravity = Settings.Fit.INSIDE;
    private int gravityFlags = Gravity.CENTER;


    @Override
    public void configureGesture(GestureView gestureView) {
        // The GestureView must also be an android View, or this cast throws ClassCastException.
        Context context = ((View) gestureView).getContext();

        float topOverscrollOffset = hasTopOffset ? EDGE_OFFSET_DP : 0f;
        float bottomOverscrollOffset = hasBottomOffset ? EDGE_OFFSET_DP : 0f;
        // With the default true the overzoom factor is 2; false gives 1.
        float maxZoom = doubleTapZoomEnabled ? 2f : 1f;

        gestureView.getController().getSettings()
                .setPanEnabled(allowHorizontalPan)
                .setZoomEnabled(allowVerticalPan)
                .setDoubleTapEnabled(allowVerticalPan)
                .setOverscrollDistance(context, topOverscrollOffset, bottomOverscrollOffset)
                .setOverzoomFactor(maxZoom)
                .setRotationEnabled(rotationEnabled)
                .setRestrictRotation(stateAnimationEnabled)
                .setFillViewport(animationEnabled)
                .setFitMethod(gravity)
                .setGravity(gravityFlags);
    }
}
