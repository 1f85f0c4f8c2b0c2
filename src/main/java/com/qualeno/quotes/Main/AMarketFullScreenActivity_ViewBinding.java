/*
 * Sets AMarketFullScreenActivity's fullView field to the R.id.fullview view found under a root
 * view, and sets the field back to null on unbind. Each binding object serves one activity and can
 * be unbound only once.
 */
package com.qualeno.quotes.Main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;
import com.zaltenia.marketlibrary.ui.national.full.AFullView;

/**
 * Binds the A-share full-screen chart's view, and releases it in unbind().
 */
public class AMarketFullScreenActivity_ViewBinding implements Unbinder {
    private AMarketFullScreenActivity target;

    public AMarketFullScreenActivity_ViewBinding(AMarketFullScreenActivity target) {
        // With no root view given, the search runs over the window's decor view, so the activity's
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AMarketFullScreenActivity_ViewBinding(AMarketFullScreenActivity target, View source) {
        this.target = target;

        target.fullView = Utils.findRequiredViewAsType(source, R.id.fullview, "field 'fullView'", AFullView.class);
    }

    @Override
    public void unbind() {
        AMarketFullScreenActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fullView = null;
    }
}
