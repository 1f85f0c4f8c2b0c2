/*
 * Binds the price holder's title, description, price and original price fields to views under a
 * source root, and nulls them on unbind. The two price fields must be IconView instances and the
 * two text fields TextView, or the constructor throws.
 */
package com.qualeno.member.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.member.R;

public class MemberPriceAdapter$MemberPriceHolder_ViewBinding implements Unbinder {
  private MemberPriceAdapter.MemberPriceHolder target;

  public MemberPriceAdapter$MemberPriceHolder_ViewBinding(MemberPriceAdapter.MemberPriceHolder target,
      View source) {
    this.target = target;

    // Every lookup is required; the first missing ID stops construction with an exception naming
    // the quoted field.
    target.priceTitle = Utils.findRequiredViewAsType(source, R.id.priceTitle, "field 'priceTitle'", TextView.class);
    target.priceDesc = Utils.findRequiredViewAsType(source, R.id.priceDesc, "field 'priceDesc'", TextView.class);
    target.pricePrice = Utils.findRequiredViewAsType(source, R.id.pricePrice, "field 'pricePrice'", IconView.class);
    target.priceOriginPrice = Utils.findRequiredViewAsType(source, R.id.priceOriginPrice, "field 'priceOriginPrice'", IconView.class);
  }

  @Override
  public void unbind() {
    MemberPriceAdapter.MemberPriceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of clearing an already empty
    // holder.
    this.target = null;

    target.priceTitle = null;
    target.priceDesc = null;
    target.pricePrice = null;
    target.priceOriginPrice = null;
  }
}
