/*
 * Hands ButterKnife's bind call for ForexMarketFullScreenActivity to bindActivity, which returns a
 * new ForexMarketFullScreenActivityUnbinder built from the target, finder and source.
 */
package com.qualeno.quotes.Main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForexMarketFullScreenActivity_ViewBinder implements ViewBinder<ForexMarketFullScreenActivity> {
    @Override
    public Unbinder bind(Finder finder, ForexMarketFullScreenActivity target, Object source) {
        return bindActivity(finder, target, source);
    }

    public Unbinder bindActivity(Finder finder, ForexMarketFullScreenActivity target, Object source) {
        // The caller keeps this Unbinder to release the binding later.
        return new ForexMarketFullScreenActivityUnbinder<>(target, finder, source);
    }
}
