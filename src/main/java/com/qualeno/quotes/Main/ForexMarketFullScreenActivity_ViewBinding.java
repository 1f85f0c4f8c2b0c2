/*
 * Sets ForexMarketFullScreenActivity's fullView field to the R.id.full_view view and sets it back
 * to null on unbind. CropMarketActivity_ViewBinding builds on this class.
 */
package com.qualeno.quotes.Main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;
import com.zaltenia.marketlibrary.ui.foreign.full.ForexFullView;

/**
 * Binds the forex full-screen chart's view, and releases it in unbind().
 */
public class ForexMarketFullScreenActivity_ViewBinding implements Unbinder {
    private ForexMarketFullScreenActivity target;

    public ForexMarketFullScreenActivity_ViewBinding(ForexMarketFullScreenActivity target) {
        // With no root view given, the search runs over the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ForexMarketFullScreenActivity_ViewBinding(ForexMarketFullScreenActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the view is missing or is not a ForexFullView.
        target.fullView = Utils.findRequiredViewAsType(source, R.id.full_view, "field 'fullView'", ForexFullView.class);
    }

    @Override
    public void unbind() {
        ForexMarketFullScreenActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fullView = null;
    }
}
