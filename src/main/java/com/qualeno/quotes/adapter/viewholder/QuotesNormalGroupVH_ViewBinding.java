/*
 * Assigns each @BindView field of QuotesNormalGroupVH by looking up its view id in the source
 * view. A missing view or one of the wrong type fails with the quoted field name. unbind nulls
 * those fields and the target, and a second call throws.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

public class QuotesNormalGroupVH_ViewBinding implements Unbinder {
    private QuotesNormalGroupVH target;

    public QuotesNormalGroupVH_ViewBinding(QuotesNormalGroupVH target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.iconMore = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'iconMore'", TextView.class);
        target.iconArrow = Utils.findRequiredViewAsType(source, R.id.icon_arrow, "field 'iconArrow'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'subTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        QuotesNormalGroupVH target = this.target;
        // A null target means unbind already ran, so a repeated call is reported with an exception
        // instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.iconMore = null;
        target.iconArrow = null;
        target.subTitle = null;
    }
}
