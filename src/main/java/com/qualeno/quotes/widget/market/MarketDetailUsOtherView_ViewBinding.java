/*
 * Binds the nine view fields of MarketDetailUsOtherView by looking up required ids in the source
 * view, casting each to its declared type. unbind nulls the target reference and then every field,
 * so a second call throws IllegalStateException. The single-argument constructor uses the widget
 * as both target and source.
 */
package com.qualeno.quotes.widget.market;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

public class MarketDetailUsOtherView_ViewBinding implements Unbinder {
    private MarketDetailUsOtherView target;

    public MarketDetailUsOtherView_ViewBinding(MarketDetailUsOtherView target) {
        this(target, target);
    }

    /**
     * Each lookup passes a field description that findRequiredViewAsType uses in its error when
     * the id is missing or has the wrong type.
     */
    public MarketDetailUsOtherView_ViewBinding(MarketDetailUsOtherView target, View source) {
        this.target = target;

        target.viewMarketOthers = Utils.findRequiredViewAsType(source, R.id.view_market_others, "field 'viewMarketOthers'", MarketDetailOthersView.class);
        // viewLine is declared as a plain View, so it needs no cast.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvExType = Utils.findRequiredViewAsType(source, R.id.tv_ex_type, "field 'tvExType'", TextView.class);
        target.tvExLastPx = Utils.findRequiredViewAsType(source, R.id.tv_ex_last_px, "field 'tvExLastPx'", TextView.class);
        target.tvExPxChange = Utils.findRequiredViewAsType(source, R.id.tv_ex_px_change, "field 'tvExPxChange'", TextView.class);
        target.tvExPxChangeRate = Utils.findRequiredViewAsType(source, R.id.tv_ex_px_change_rate, "field 'tvExPxChangeRate'", TextView.class);
        target.tvExTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_ex_time_title, "field 'tvExTimeTitle'", TextView.class);
        target.tvExTime = Utils.findRequiredViewAsType(source, R.id.tv_ex_time, "field 'tvExTime'", TextView.class);
        target.rlEx = Utils.findRequiredViewAsType(source, R.id.rl_ex, "field 'rlEx'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MarketDetailUsOtherView target = this.target;
        // A null target means unbind already ran; throwing here stops the fields from being
        // cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewMarketOthers = null;
        target.viewLine = null;
        target.tvExType = null;
        target.tvExLastPx = null;
        target.tvExPxChange = null;
        target.tvExPxChangeRate = null;
        target.tvExTimeTitle = null;
        target.tvExTime = null;
        target.rlEx = null;
    }
}
