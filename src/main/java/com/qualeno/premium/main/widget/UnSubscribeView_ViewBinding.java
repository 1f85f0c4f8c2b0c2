/*
 * Fills UnSubscribeView's content field from the view with the content id and clears it on unbind.
 * ButterKnife.bind in that view's constructor is served by this class, and a missing view, or one
 * that is not a LinearLayout, makes the lookup throw.
 */
package com.qualeno.premium.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.premium.ResourceIds;

public class UnSubscribeView_ViewBinding implements Unbinder {
    private UnSubscribeView target;

    @UiThread
    public UnSubscribeView_ViewBinding(UnSubscribeView target) {
        this(target, target);
    }

    @UiThread
    public UnSubscribeView_ViewBinding(UnSubscribeView target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, ResourceIds.Id.content, "field 'content'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnSubscribeView target = this.target;
        // A second unbind throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
    }
}
