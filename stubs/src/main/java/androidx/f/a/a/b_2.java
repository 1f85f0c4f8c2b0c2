package androidx.f.a.a;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * Stand-in under the shrunk name of AndroidX interpolator's FastOutSlowInInterpolator: it is that class.
 */
public class b_2 extends FastOutSlowInInterpolator {
}
