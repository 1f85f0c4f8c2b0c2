/*
 * Binds the fullView field of QuotesMarketForexFullScreenActivity for ButterKnife: the constructor
 * finds the view with id fullView under the given root, the window decor view by default, and
 * fails if it is missing or of another type; unbind clears the field.
 */
package com.qualeno.quotes.Main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;
import com.zaltenia.marketlibrary.ui.foreign.full.ForexFullView;

public class QuotesMarketForexFullScreenActivity_ViewBinding implements Unbinder {
    private QuotesMarketForexFullScreenActivity target;

    @UiThread
    public QuotesMarketForexFullScreenActivity_ViewBinding(QuotesMarketForexFullScreenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuotesMarketForexFullScreenActivity_ViewBinding(QuotesMarketForexFullScreenActivity target, View source) {
        this.target = target;

        target.fullView = Utils.findRequiredViewAsType(source, R.id.fullView, "field 'fullView'", ForexFullView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuotesMarketForexFullScreenActivity target = this.target;
        // Target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fullView = null;
    }
}
