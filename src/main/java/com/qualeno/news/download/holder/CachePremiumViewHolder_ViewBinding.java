/*
 * Assigns the five views of CachePremiumViewHolder by id and nulls them all on unbind, which may
 * run only once. rightArrow is looked up as a plain View; the others are cast to their field
 * types.
 */
package com.qualeno.news.download.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.news.download.R;

public class CachePremiumViewHolder_ViewBinding implements Unbinder {
    private CachePremiumViewHolder target;


    public CachePremiumViewHolder_ViewBinding(CachePremiumViewHolder target, View source) {
        this.target = target;
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", WscnImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.updateCount = Utils.findRequiredViewAsType(source, R.id.updateCount, "field 'updateCount'", TextView.class);
        target.rightArrow = Utils.findRequiredView(source, R.id.right_arrow, "field 'rightArrow'");
        target.right_image = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'right_image'", ImageView.class);
    }

    @Override
    public void unbind() {
        CachePremiumViewHolder target = this.target;
        // A null target means unbind has already run, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.image = null;
        target.titleTv = null;
        target.updateCount = null;
        target.rightArrow = null;
        target.right_image = null;
    }
}
