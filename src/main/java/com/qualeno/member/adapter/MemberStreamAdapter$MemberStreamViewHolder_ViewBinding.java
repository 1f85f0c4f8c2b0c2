/*
 * Attaches the views of a MemberStreamViewHolder row to its fields by resource id, using whatever
 * root view the holder passes to ButterKnife. unbind clears every field again and may be called
 * only once. Unlike the SKU bindings, this class is not final.
 */
package com.qualeno.member.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.member.R;

public class MemberStreamAdapter$MemberStreamViewHolder_ViewBinding implements Unbinder {
    private MemberStreamAdapter.MemberStreamViewHolder target;

    public MemberStreamAdapter$MemberStreamViewHolder_ViewBinding(MemberStreamAdapter.MemberStreamViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the source view or the view is of another
        // class. The quoted field name appears in that error.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.bottomTv = Utils.findRequiredViewAsType(source, R.id.bottomTv, "field 'bottomTv'", TextView.class);
        // The imageView field is filled from the view with id imageIv.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageView'", OverlayImageView.class);
        target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", IconView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.favIv = Utils.findRequiredViewAsType(source, R.id.favIv, "field 'favIv'", IconView.class);
    }

    @Override
    public void unbind() {
        MemberStreamAdapter.MemberStreamViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the null check above.
        this.target = null;

        target.titleTv = null;
        target.bottomTv = null;
        target.imageView = null;
        target.tagView = null;
        target.contentTv = null;
        target.favIv = null;
    }
}
