/*
 * ButterKnife binding that assigns UnSubscribeView.content from the source view and clears it
 * again on unbind.
 */
package com.qualeno.global.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.global.R;

public class UnSubscribeView_ViewBinding implements Unbinder {
    private UnSubscribeView target;

    public UnSubscribeView_ViewBinding(UnSubscribeView target) {
        this(target, target);
    }

    public UnSubscribeView_ViewBinding(UnSubscribeView target, View source) {
        this.target = target;

        // Fails if no LinearLayout with R.id.content is found.
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UnSubscribeView target = this.target;
        // A second unbind throws, since target is nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
    }
}
