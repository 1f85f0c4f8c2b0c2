/*
 * Looks up the nine row views of FullSubtractRealViewHolder by id from the source view, writes
 * them into the holder's fields, and clears them on unbind. Each lookup requires the id to be
 * present and the view to match the requested class; otherwise findRequiredViewAsType throws,
 * naming the quoted field. payPriceTv is cast to IconView, so the layout view with that id must be
 * an IconView.
 */
package com.qualeno.premium.main.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;

public class FullSubtractRealViewHolder_ViewBinding implements Unbinder {
  private FullSubtractRealViewHolder target;

  @UiThread
  public FullSubtractRealViewHolder_ViewBinding(FullSubtractRealViewHolder target, View source) {
    this.target = target;

    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
    target.iconview1 = Utils.findRequiredViewAsType(source, R.id.iconview1, "field 'iconview1'", IconView.class);
    target.iconview2 = Utils.findRequiredViewAsType(source, R.id.iconview2, "field 'iconview2'", IconView.class);
    target.iconview3 = Utils.findRequiredViewAsType(source, R.id.iconview3, "field 'iconview3'", IconView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.subTitleTv, "field 'subTitleTv'", TextView.class);
    target.payPriceTv = Utils.findRequiredViewAsType(source, R.id.payPriceTv, "field 'payPriceTv'", IconView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullSubtractRealViewHolder target = this.target;
    // Nulling target first makes a repeated unbind throw IllegalStateException rather than
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the holder let go of its layout once unbound.
    target.imageIv = null;
    target.iconview1 = null;
    target.iconview2 = null;
    target.iconview3 = null;
    target.titleTv = null;
    target.subTitleTv = null;
    target.payPriceTv = null;
    target.text1 = null;
    target.text2 = null;
  }
}
