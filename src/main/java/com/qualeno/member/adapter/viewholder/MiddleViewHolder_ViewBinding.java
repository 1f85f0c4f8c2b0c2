/*
 * Looks up each of the four annotated views of a MiddleViewHolder by id under the given root view
 * and stores it in the matching holder field; unbind clears them again. findRequiredViewAsType
 * throws when an id is missing or the view has a different class, so the layout and the fields
 * must agree.
 */
package com.qualeno.member.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.member.R;

public class MiddleViewHolder_ViewBinding implements Unbinder {
    private MiddleViewHolder target;

    public MiddleViewHolder_ViewBinding(MiddleViewHolder target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.introduceTv = Utils.findRequiredViewAsType(source, R.id.introduceTv, "field 'introduceTv'", IconView.class);
        target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.subTitleTv, "field 'subTitleTv'", TextView.class);
        target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TextView.class);
    }

    @Override
    public void unbind() {
        MiddleViewHolder target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.introduceTv = null;
        target.subTitleTv = null;
        target.tagView = null;
    }
}
