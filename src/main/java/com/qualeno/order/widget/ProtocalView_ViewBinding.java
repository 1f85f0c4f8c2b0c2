/*
 * Assigns the four ProtocalView fields from views found under source and clears them on unbind;
 * the one-argument form searches inside the view itself. Each lookup throws when its id is missing
 * or the view has a different type, and unbind throws if called a second time.
 */
package com.qualeno.order.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.order.R;

public class ProtocalView_ViewBinding implements Unbinder {
    private ProtocalView target;

    public ProtocalView_ViewBinding(ProtocalView target) {
        this(target, target);
    }

    public ProtocalView_ViewBinding(ProtocalView target, View source) {
        this.target = target;

        target.protocalCb = Utils.findRequiredViewAsType(source, R.id.protocal_cb, "field 'protocalCb'", CheckBox.class);
        target.protocalTv = Utils.findRequiredViewAsType(source, R.id.protocal_tv, "field 'protocalTv'", TextView.class);
        target.protocalParent = Utils.findRequiredViewAsType(source, R.id.protocal_parent, "field 'protocalParent'", LinearLayout.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    }

    @Override
    public void unbind() {
        ProtocalView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks this binder as spent before its fields are nulled.
        this.target = null;

        target.protocalCb = null;
        target.protocalTv = null;
        target.protocalParent = null;
        target.desc = null;
    }
}
