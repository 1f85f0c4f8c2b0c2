/*
 * Connects a LifeRealItemHolder's four view fields to views under a given root and later clears
 * them. The constructor looks up each id and casts it to the field's type, and unbind sets the
 * fields back to null. The target is kept only until unbind, which may be called once.
 */
package com.qualeno.premium.sub.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;

public class LifeRealItemHolder_ViewBinding implements Unbinder {
    private LifeRealItemHolder target;

    public LifeRealItemHolder_ViewBinding(LifeRealItemHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType fails, naming the quoted field, when the id is missing or the
        // view is of another type.
        target.textContent = Utils.findRequiredViewAsType(source, R.id.textContent, "field 'textContent'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", WscnImageView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
        target.originPriceTv = Utils.findRequiredViewAsType(source, R.id.originPriceTv, "field 'originPriceTv'", TextView.class);
    }

    @Override
    public void unbind() {
        LifeRealItemHolder target = this.target;
        // A second unbind throws here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textContent = null;
        target.imageView = null;
        target.priceTv = null;
        target.originPriceTv = null;
    }
}
