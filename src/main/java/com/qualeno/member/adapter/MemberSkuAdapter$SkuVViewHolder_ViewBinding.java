/*
 * Finds the views of a SkuVViewHolder row by resource id in the source view and assigns them to
 * the holder's fields, so they are non-null once the constructor returns. unbind nulls the same
 * fields so the holder no longer holds the views, and it works only once.
 */
package com.qualeno.member.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.member.R;

public final class MemberSkuAdapter$SkuVViewHolder_ViewBinding implements Unbinder {
    private MemberSkuAdapter.SkuVViewHolder target;

    public MemberSkuAdapter$SkuVViewHolder_ViewBinding(MemberSkuAdapter.SkuVViewHolder target, View source) {
        this.target = target;

        target.periodTv = Utils.findRequiredViewAsType(source, R.id.periodTv, "field 'periodTv'", TextView.class);
        // The view under each of these ids must be an IconView here, or the lookup throws.
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", IconView.class);
        target.originPriceTv = Utils.findRequiredViewAsType(source, R.id.originPriceTv, "field 'originPriceTv'", IconView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        // itemLayout and renewTagBg are fetched as plain View, so only their presence is checked,
        // not their class.
        target.itemLayout = Utils.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
        target.tagIv = Utils.findRequiredViewAsType(source, R.id.tagIv, "field 'tagIv'", WscnImageView.class);
        target.renewTagBg = Utils.findRequiredView(source, R.id.renewTagBg, "field 'renewTagBg'");
    }

    @Override
    public void unbind() {
        MemberSkuAdapter.SkuVViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind reaches the null check above
        // and throws.
        this.target = null;

        target.periodTv = null;
        target.priceTv = null;
        target.originPriceTv = null;
        target.contentTv = null;
        target.itemLayout = null;
        target.tagIv = null;
        target.renewTagBg = null;
    }
}
