/*
 * Hands ButterKnife's bind call for StockSortActivity to bindActivity, which returns a new
 * StockSortActivityUnbinder built from the target, finder and source.
 */
package com.qualeno.quotes.Main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StockSortActivity_ViewBinder implements ViewBinder<StockSortActivity> {
    @Override
    public Unbinder bind(Finder finder, StockSortActivity target, Object source) {
        return bindActivity(finder, target, source);
    }

    public Unbinder bindActivity(Finder finder, StockSortActivity target, Object source) {
        // The caller keeps this Unbinder to release the binding later.
        return new StockSortActivityUnbinder<>(target, finder, source);
    }
}
