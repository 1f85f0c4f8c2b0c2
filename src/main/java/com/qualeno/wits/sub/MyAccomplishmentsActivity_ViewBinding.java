/*
 * Attaches MyAccomplishmentsActivity's titlebar field from its view; unbind clears it again.
 */
package com.qualeno.wits.sub;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.wits.R;

/**
 * Binds the views of MyAccomplishmentsActivity that it names with @BindView, from its window view.
 */
public class MyAccomplishmentsActivity_ViewBinding implements Unbinder {
    private MyAccomplishmentsActivity target;

    public MyAccomplishmentsActivity_ViewBinding(MyAccomplishmentsActivity target, View source) {
        this.target = target;
        // Throws if the view has no view with this id or that view is not a TitleBar.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", com.qualeno.baseui.widget.TitleBar.class);
    }

    @Override
    public void unbind() {
        MyAccomplishmentsActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titlebar = null;
    }
}
