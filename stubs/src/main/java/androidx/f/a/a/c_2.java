package androidx.f.a.a;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * Stand-in under the shrunk name of AndroidX interpolator's LinearOutSlowInInterpolator: it is that class.
 */
public class c_2 extends LinearOutSlowInInterpolator {
}
