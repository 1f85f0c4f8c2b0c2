/*
 * Fills the tab holder's image and title fields from views found by id in the given root. unbind
 * releases them and may run only once, because target is cleared on the first call.
 */
package com.qualeno.premium.sub.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;

import me.grantland.widget.AutofitTextView;

public class PremiumChildTabAdapter$PremiumChildTabViewHolder_ViewBinding implements Unbinder {
  private PremiumChildTabAdapter.PremiumChildTabViewHolder target;

  public PremiumChildTabAdapter$PremiumChildTabViewHolder_ViewBinding(PremiumChildTabAdapter.PremiumChildTabViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, so the layout
    // must contain both views.
    target.tabIv = Utils.findRequiredViewAsType(source, R.id.tabIv, "field 'tabIv'", WscnImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", AutofitTextView.class);
  }

  @Override
  public void unbind() {
    PremiumChildTabAdapter.PremiumChildTabViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tabIv = null;
    target.titleTv = null;
  }
}
