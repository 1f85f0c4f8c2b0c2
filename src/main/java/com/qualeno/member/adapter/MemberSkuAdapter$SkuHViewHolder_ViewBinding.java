/*
 * Looks up each view of a SkuHViewHolder row by resource id inside the given source view and
 * stores it in the matching holder field. unbind later sets those fields back to null. The
 * constructor must run first, and unbind can succeed only once per instance.
 */
package com.qualeno.member.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.member.R;

public final class MemberSkuAdapter$SkuHViewHolder_ViewBinding implements Unbinder {
    private MemberSkuAdapter.SkuHViewHolder target;

    public MemberSkuAdapter$SkuHViewHolder_ViewBinding(MemberSkuAdapter.SkuHViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view found is not of the class passed;
        // the quoted field name appears in that error.
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
        target.periodTv = Utils.findRequiredViewAsType(source, R.id.periodTv, "field 'periodTv'", TextView.class);
        target.originPriceTv = Utils.findRequiredViewAsType(source, R.id.originPriceTv, "field 'originPriceTv'", TextView.class);
        target.itemLayout = Utils.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
        target.tagIv = Utils.findRequiredViewAsType(source, R.id.tagIv, "field 'tagIv'", WscnImageView.class);
    }

    @Override
    public void unbind() {
        MemberSkuAdapter.SkuHViewHolder target = this.target;
        // A second call finds target already null and throws rather than passing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.priceTv = null;
        target.periodTv = null;
        target.originPriceTv = null;
        target.itemLayout = null;
        target.tagIv = null;
    }
}
