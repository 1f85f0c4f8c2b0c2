package com.obvilin.library;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Utilities for using and creating {@link Interpolator}.
 */
public class InterpolatorHelper {

    static final Interpolator linearInterpolator = new LinearInterpolator();
    static final Interpolator smoothInterpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
    static final Interpolator sharpInterpolator = new androidx.interpolator.view.animation.FastOutLinearInInterpolator();
    static final Interpolator overshootInterpolator = new androidx.interpolator.view.animation.LinearOutSlowInInterpolator();
    static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Linear interpolation between two ints which uses the given value
     * {@code fraction} as-is, rather than clamping it to be in the range [0..1].
     */
    static int interpolateInt(int startValue, int endValue, float fraction) {
        // Fraction is not clamped, so values outside 0..1 extrapolate; for example 10 to 20 at 1.5
        // gives 25.
        return startValue + Math.round(fraction * (endValue - startValue));
    }

    /**
     * Linear interpolation between two floats which uses the given value
     * {@code fraction} as-is, rather than clamping it to be in the range [0..1].
     */
    static float interpolateFloat(float startValue, float endValue, float fraction) {
        // Same unclamped rule: 0 to 4 at -0.5 gives -2.
        return startValue + fraction * (endValue - startValue);
    }
}
