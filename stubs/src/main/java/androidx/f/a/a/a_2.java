package androidx.f.a.a;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

/**
 * Stand-in under the shrunk name of AndroidX interpolator's FastOutLinearInInterpolator: it is that class.
 */
public class a_2 extends FastOutLinearInInterpolator {
}
