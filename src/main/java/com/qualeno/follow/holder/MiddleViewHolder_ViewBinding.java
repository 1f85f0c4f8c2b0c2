/*
 * Connects a MiddleViewHolder's view fields to the views in its layout by id and clears them again
 * on unbind; no click listeners are attached here.
 */
package com.qualeno.follow.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.follow.R;

public class MiddleViewHolder_ViewBinding implements Unbinder {
    private MiddleViewHolder target;

    public MiddleViewHolder_ViewBinding(MiddleViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // text names the field in that error.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.subTitleTV = Utils.findRequiredViewAsType(source, R.id.subTitleTV, "field 'subTitleTV'", TextView.class);
        target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrowIv, "field 'arrowIv'", IconView.class);
        target.middleParent = Utils.findRequiredViewAsType(source, R.id.middle_parent, "field 'middleParent'", LinearLayout.class);
        target.leftIcon = Utils.findRequiredViewAsType(source, R.id.newsIcon, "field 'leftIcon'", IconView.class);
        // line is kept as a plain View, so it needs no type check.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    public void unbind() {
        MiddleViewHolder target = this.target;
        // A second unbind call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.subTitleTV = null;
        target.arrowIv = null;
        target.middleParent = null;
        target.leftIcon = null;
        target.line = null;
    }
}
