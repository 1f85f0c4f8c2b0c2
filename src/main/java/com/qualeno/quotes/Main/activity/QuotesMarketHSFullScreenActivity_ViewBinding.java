/*
 * Binding class that ButterKnife uses for the full-screen activity. The constructor finds the
 * required fullView in a source view and assigns it to the target's field. unbind clears that
 * field and drops the target reference.
 */
package com.qualeno.quotes.Main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;
import com.zaltenia.marketlibrary.ui.national.full.AFullView;

public class QuotesMarketHSFullScreenActivity_ViewBinding implements Unbinder {
    private QuotesMarketHSFullScreenActivity target;

    @UiThread
    public QuotesMarketHSFullScreenActivity_ViewBinding(QuotesMarketHSFullScreenActivity target) {
        // Uses the window's decor view as the source, so the lookup searches the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuotesMarketHSFullScreenActivity_ViewBinding(QuotesMarketHSFullScreenActivity target, View source) {
        this.target = target;

        target.fullView = Utils.findRequiredViewAsType(source, R.id.fullView, "field 'fullView'", AFullView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuotesMarketHSFullScreenActivity target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fullView = null;
    }
}
