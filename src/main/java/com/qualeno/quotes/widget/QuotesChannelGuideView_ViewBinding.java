/*
 * Binds QuotesChannelGuideView's two annotated fields by finding required views of the given types
 * under a source view. The one-argument constructor uses the target itself as the source. unbind
 * nulls both fields, and a second unbind throws IllegalStateException.
 */
package com.qualeno.quotes.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

public class QuotesChannelGuideView_ViewBinding implements Unbinder {
    private QuotesChannelGuideView target;

    public QuotesChannelGuideView_ViewBinding(QuotesChannelGuideView target) {
        this(target, target);
    }

    public QuotesChannelGuideView_ViewBinding(QuotesChannelGuideView target, View source) {
        this.target = target;

        target.tvIKnow = Utils.findRequiredViewAsType(source, R.id.ic_channel_guide_close, "field 'tvIKnow'", TextView.class);
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        QuotesChannelGuideView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvIKnow = null;
        target.rlParent = null;
    }
}
