/*
 * Binds the three view fields of MarketDetailOthersView by looking up required ids in the source
 * view, and clears them on unbind. The single-argument constructor uses the widget as both target
 * and source. A second unbind throws, because the target reference is nulled on the first.
 */
package com.qualeno.quotes.widget.market;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

public class MarketDetailOthersView_ViewBinding implements Unbinder {
    private MarketDetailOthersView target;

    public MarketDetailOthersView_ViewBinding(MarketDetailOthersView target) {
        this(target, target);
    }

    public MarketDetailOthersView_ViewBinding(MarketDetailOthersView target, View source) {
        this.target = target;

        target.textTradeTime = Utils.findRequiredViewAsType(source, R.id.text_trade_time, "field 'textTradeTime'", TextView.class);
        target.textTips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'textTips'", TextView.class);
        target.mSmallRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcyView_tags, "field 'mSmallRecyclerView'", MarketTagsRecyclerView.class);
    }

    @Override
    public void unbind() {
        MarketDetailOthersView target = this.target;
        // Clearing target before the fields makes a repeated unbind fail here instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textTradeTime = null;
        target.textTips = null;
        target.mSmallRecyclerView = null;
    }
}
