/*
 * Hands ButterKnife's bind call for QuotesSearchActivity to bindActivity, which returns a new
 * QuotesSearchActivityUnbinder built from the target, finder and source.
 */
package com.qualeno.quotes.Main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuotesSearchActivity_ViewBinder implements ViewBinder<QuotesSearchActivity> {
    @Override
    public Unbinder bind(Finder finder, QuotesSearchActivity target, Object source) {
        return bindActivity(finder, target, source);
    }

    public Unbinder bindActivity(Finder finder, QuotesSearchActivity target, Object source) {
        // The caller keeps this Unbinder to release the binding later.
        return new QuotesSearchActivityUnbinder<>(target, finder, source);
    }
}
