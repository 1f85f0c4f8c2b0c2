/*
 * Connects a PurchasedPremiumViewHolder to its item layout. It looks up the cover image, count
 * badge, name and expiry views in source, assigns them to the holder, and clears all four in
 * unbind.
 */
package com.qualeno.premium.sub.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.ResourceIds;

public class PurchasedPremiumViewHolder_ViewBinding implements Unbinder {
  private PurchasedPremiumViewHolder target;

  @UiThread
  public PurchasedPremiumViewHolder_ViewBinding(PurchasedPremiumViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class throws, and the message
    // names the field.
    target.imageView = Utils.findRequiredViewAsType(source, ResourceIds.Id.imageView, "field 'imageView'", WscnImageView.class);
    target.premiumCount = Utils.findRequiredViewAsType(source, ResourceIds.Id.premiumCount, "field 'premiumCount'", TextView.class);
    target.premiumName = Utils.findRequiredViewAsType(source, ResourceIds.Id.premiumName, "field 'premiumName'", TextView.class);
    target.premiumExpire = Utils.findRequiredViewAsType(source, ResourceIds.Id.premiumExpire, "field 'premiumExpire'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasedPremiumViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.premiumCount = null;
    target.premiumName = null;
    target.premiumExpire = null;
  }
}
