/*
 * Binds QuotesForexGuideView's three annotated fields, the close text, root layout and guide
 * image, by finding required views of the given types under a source view. The one-argument
 * constructor binds against the target itself. unbind nulls every field and drops the target, and
 * a second call throws IllegalStateException.
 */
package com.qualeno.quotes.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.quotes.R;

public class QuotesForexGuideView_ViewBinding implements Unbinder {
    private QuotesForexGuideView target;

    public QuotesForexGuideView_ViewBinding(QuotesForexGuideView target) {
        this(target, target);
    }

    public QuotesForexGuideView_ViewBinding(QuotesForexGuideView target, View source) {
        this.target = target;

        target.tvIKnow = Utils.findRequiredViewAsType(source, R.id.ic_channel_guide_close, "field 'tvIKnow'", TextView.class);
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
        // This lookup throws if the inflated layout has no view with this id, or if that view is
        // not a WscnImageView.
        target.wscnIvGuide = Utils.findRequiredViewAsType(source, R.id.wscnIv_guide, "field 'wscnIvGuide'", WscnImageView.class);
    }

    @Override
    public void unbind() {
        QuotesForexGuideView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvIKnow = null;
        target.rlParent = null;
        target.wscnIvGuide = null;
    }
}
