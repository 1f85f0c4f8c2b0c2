/*
 * Looks up the five annotated views of a ResearchViewHolder by id under the given root and assigns
 * them to the holder; unbind nulls them again. findRequiredViewAsType throws when an id is missing
 * or the view's class differs from the field's type, so the research layout must contain all five
 * ids, tagTv included.
 */
package com.qualeno.member.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.member.R;

public class ResearchViewHolder_ViewBinding implements Unbinder {
    private ResearchViewHolder target;

    public ResearchViewHolder_ViewBinding(ResearchViewHolder target, View source) {
        this.target = target;

        target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.tagTv = Utils.findRequiredViewAsType(source, R.id.tagTv, "field 'tagTv'", TextView.class);
        target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.subTitleTv, "field 'subTitleTv'", IconView.class);
        target.articleCountTv = Utils.findRequiredViewAsType(source, R.id.articleCountTv, "field 'articleCountTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ResearchViewHolder target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageIv = null;
        target.titleTv = null;
        target.tagTv = null;
        target.subTitleTv = null;
        target.articleCountTv = null;
    }
}
