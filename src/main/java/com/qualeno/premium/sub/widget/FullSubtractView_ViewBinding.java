/*
 * ButterKnife binder for FullSubtractView: binding looks up R.id.subtract in the source view as a
 * required MarqueeTextView and stores it in the target. unbind clears the field once, and a second
 * call throws IllegalStateException.
 */
package com.qualeno.premium.sub.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.MarqueeTextView;
import com.qualeno.premium.R;

public class FullSubtractView_ViewBinding implements Unbinder {
    private FullSubtractView target;

    public FullSubtractView_ViewBinding(FullSubtractView target) {
        // The target view itself serves as the lookup source.
        this(target, target);
    }

    public FullSubtractView_ViewBinding(FullSubtractView target, View source) {
        this.target = target;

        target.subtract = Utils.findRequiredViewAsType(source, R.id.subtract, "field 'subtract'", MarqueeTextView.class);
    }

    @Override
    public void unbind() {
        FullSubtractView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subtract = null;
    }
}
