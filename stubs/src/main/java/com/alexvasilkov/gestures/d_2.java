package com.alexvasilkov.gestures;

import android.content.Context;

/**
 * Stand-in under the shrunk name of gesture-views' Settings (whose constructor the library keeps
 * to itself): it wraps a controller's real Settings and hands each shrunk setter on to the real
 * one, returning itself for chaining.
 */
public class d_2 {

    private final Settings settings;

    public d_2(Settings settings) {
        this.settings = settings;
    }

    /** setFillViewport */
    public d_2 a(boolean fillViewport) {
        settings.setFillViewport(fillViewport);
        return this;
    }

    /** setPanEnabled */
    public d_2 b(boolean enabled) {
        settings.setPanEnabled(enabled);
        return this;
    }

    /** setZoomEnabled */
    public d_2 d(boolean enabled) {
        settings.setZoomEnabled(enabled);
        return this;
    }

    /** setRotationEnabled */
    public d_2 e(boolean enabled) {
        settings.setRotationEnabled(enabled);
        return this;
    }

    /** setRestrictRotation */
    public d_2 f(boolean restrict) {
        settings.setRestrictRotation(restrict);
        return this;
    }

    /** setDoubleTapEnabled */
    public d_2 g(boolean enabled) {
        settings.setDoubleTapEnabled(enabled);
        return this;
    }

    /** setOverscrollDistance(context, x dp, y dp) */
    public d_2 a(Context context, float xDp, float yDp) {
        settings.setOverscrollDistance(context, xDp, yDp);
        return this;
    }

    /** setOverzoomFactor */
    public d_2 d(float factor) {
        settings.setOverzoomFactor(factor);
        return this;
    }

    /** setFitMethod */
    public d_2 a(c_2 fitMethod) {
        settings.setFitMethod(Settings.Fit.valueOf(fitMethod.name()));
        return this;
    }

    /** setGravity */
    public d_2 a(int gravity) {
        settings.setGravity(gravity);
        return this;
    }

    /** Settings.Fit under its shrunk name; each constant hands on to the real one of its name. */
    public enum c_2 {
        HORIZONTAL, VERTICAL, INSIDE, OUTSIDE, NONE
    }
}
