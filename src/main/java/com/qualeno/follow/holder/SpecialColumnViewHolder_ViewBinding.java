/*
 * Binds a SpecialColumnViewHolder to its item layout: the constructor finds five views in the root
 * by id and stores them in the holder's fields, and unbind nulls those fields so the holder stops
 * referencing the views.
 */
package com.qualeno.follow.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.follow.R;
import com.qualeno.imageloader.WscnImageView;

public class SpecialColumnViewHolder_ViewBinding implements Unbinder {
    private SpecialColumnViewHolder target;

    /**
     * Each lookup fails if source lacks the id or the view has another class, so the layout must
     * contain all five.
     */
    public SpecialColumnViewHolder_ViewBinding(SpecialColumnViewHolder target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", WscnImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.followCount = Utils.findRequiredViewAsType(source, R.id.followCount, "field 'followCount'", TextView.class);
        target.followBtn = Utils.findRequiredViewAsType(source, R.id.followBtn, "field 'followBtn'", IconView.class);
        target.articleTitle = Utils.findRequiredViewAsType(source, R.id.articleTitle, "field 'articleTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SpecialColumnViewHolder target = this.target;
        // Unbinding is allowed once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.name = null;
        target.followCount = null;
        target.followBtn = null;
        target.articleTitle = null;
    }
}
