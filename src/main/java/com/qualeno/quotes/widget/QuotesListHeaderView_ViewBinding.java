/*
 * Connects the header view's annotated fields to children of its inflated layout and clears them
 * again. The constructor looks up each required child by ID and assigns it to the target's field;
 * unbind nulls those fields and drops the target reference, so it can run only once.
 */
package com.qualeno.quotes.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

public class QuotesListHeaderView_ViewBinding implements Unbinder {
    private QuotesListHeaderView target;

    public QuotesListHeaderView_ViewBinding(QuotesListHeaderView target) {
        // The view itself is both the target and the root searched for children.
        this(target, target);
    }

    public QuotesListHeaderView_ViewBinding(QuotesListHeaderView target, View source) {
        this.target = target;

        // Each lookup reports the quoted field name if the child is missing or not of the given
        // type.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvChangeRate = Utils.findRequiredViewAsType(source, R.id.tv_change_rate, "field 'mTvChangeRate'", TextView.class);
        target.mTvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'mTvChange'", TextView.class);
        target.itemLayout = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'itemLayout'", LinearLayout.class);
        // The shadow is needed only as a plain View, so no type is checked.
        target.viewBottomShadow = Utils.findRequiredView(source, R.id.view_bottom_shadow, "field 'viewBottomShadow'");
    }

    @Override
    public void unbind() {
        QuotesListHeaderView target = this.target;
        // A second unbind throws because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvPrice = null;
        target.mTvChangeRate = null;
        target.mTvChange = null;
        target.itemLayout = null;
        target.viewBottomShadow = null;
    }
}
