/*
 * Finds the header view by id and stores it on the holder; a missing or mistyped view makes the
 * constructor throw. unbind nulls the field and throws IllegalStateException if called again.
 */
package com.qualeno.premium.sub.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.premium.R;
import com.qualeno.premium.sub.widget.PaidAnchorHeaderView;

public class PremiumAnchorHeaderViewHolder_ViewBinding implements Unbinder {
  private PremiumAnchorHeaderViewHolder target;

  public PremiumAnchorHeaderViewHolder_ViewBinding(PremiumAnchorHeaderViewHolder target,
      View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", PaidAnchorHeaderView.class);
  }

  @Override
  public void unbind() {
    PremiumAnchorHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
  }
}
