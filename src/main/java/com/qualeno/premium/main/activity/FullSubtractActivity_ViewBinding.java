/*
 * Sets FullSubtractActivity's recycleView, titleBar and divider fields from views under a source
 * view, the decor view by default, and nulls them on unbind; the header and footer views are found
 * by the activity itself.
 */
package com.qualeno.premium.main.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.premium.R;

public class FullSubtractActivity_ViewBinding implements Unbinder {
    private FullSubtractActivity target;

    public FullSubtractActivity_ViewBinding(FullSubtractActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FullSubtractActivity_ViewBinding(FullSubtractActivity target, View source) {
        this.target = target;

        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", CustomRecycleView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
        // divider is bound as a plain View, so no type is checked.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        FullSubtractActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.titleBar = null;
        target.divider = null;
    }
}
