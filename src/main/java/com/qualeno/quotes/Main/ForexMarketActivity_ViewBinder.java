/*
 * Hands ButterKnife's bind call for ForexMarketActivity to bindActivity, which returns a new
 * ForexMarketActivityUnbinder built from the target, finder and source.
 */
package com.qualeno.quotes.Main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForexMarketActivity_ViewBinder implements ViewBinder<ForexMarketActivity> {
    @Override
    public Unbinder bind(Finder finder, ForexMarketActivity target, Object source) {
        return bindActivity(finder, target, source);
    }

    public Unbinder bindActivity(Finder finder, ForexMarketActivity target, Object source) {
        // The returned Unbinder is what the caller keeps to release the binding later.
        return new ForexMarketActivityUnbinder<>(target, finder, source);
    }
}
