/*
 * Butter Knife ViewBinder for SplashActivity: bind casts the target to SplashActivity and passes
 * it, with the finder and the source, to createUnbinder, which builds a SplashActivityBinder.
 */
package com.qualeno.news.Root;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplashActivity_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
         // A target that is not a SplashActivity fails here with a ClassCastException.
         SplashActivity activity = (SplashActivity) target;
        return this.createUnbinder(finder, activity, source);
    }

    public Unbinder createUnbinder(Finder finder, SplashActivity target, Object source) {
        return new SplashActivityBinder<>(target, finder, source);
    }
}
