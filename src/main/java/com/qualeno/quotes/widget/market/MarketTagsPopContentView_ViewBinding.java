/*
 * Binds the recyclerView and viewBelowDarkBg fields of MarketTagsPopContentView from required ids
 * in the source view, and nulls them on unbind. A repeated unbind throws because the target is
 * cleared on the first call.
 */
package com.qualeno.quotes.widget.market;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

public class MarketTagsPopContentView_ViewBinding implements Unbinder {
    private MarketTagsPopContentView target;

    public MarketTagsPopContentView_ViewBinding(MarketTagsPopContentView target) {
        this(target, target);
    }

    public MarketTagsPopContentView_ViewBinding(MarketTagsPopContentView target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The dark area is kept as a plain View because only its click is used.
        target.viewBelowDarkBg = Utils.findRequiredView(source, R.id.view_below_dark_bg, "field 'viewBelowDarkBg'");
    }

    @Override
    public void unbind() {
        MarketTagsPopContentView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.viewBelowDarkBg = null;
    }
}
