/*
 * Connects the four view fields of GiftListAdapter.GiftItemViewHolder to views in an item layout
 * and detaches them again. The constructor looks each id up under the source view, and unbind
 * clears the fields.
 */
package com.qualeno.premium.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;

public class GiftListAdapter$GiftItemViewHolder_ViewBinding implements Unbinder {
  private GiftListAdapter.GiftItemViewHolder target;

  public GiftListAdapter$GiftItemViewHolder_ViewBinding(GiftListAdapter.GiftItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name appears in that error.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.payPriceTv = Utils.findRequiredViewAsType(source, R.id.payPriceTv, "field 'payPriceTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", ImageView.class);
  }

  @Override
  public void unbind() {
    GiftListAdapter.GiftItemViewHolder target = this.target;
    // A second unbind fails here because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.titleTv = null;
    target.payPriceTv = null;
    target.checkBox = null;
  }
}
