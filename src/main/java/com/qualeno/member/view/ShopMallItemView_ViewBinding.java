/*
 * Fills ShopMallItemView's four bound child fields by id lookup and clears them again on unbind.
 * ShopMallItemView.init reaches it through ButterKnife.bind.
 */
package com.qualeno.member.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.member.R;

public class ShopMallItemView_ViewBinding implements Unbinder {
  private ShopMallItemView target;

  public ShopMallItemView_ViewBinding(ShopMallItemView target) {
    // The view is its own lookup root, so its layout must already be inflated into it.
    this(target, target);
  }

  public ShopMallItemView_ViewBinding(ShopMallItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout change
    // fails here rather than later in setData.
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.itemImage, "field 'itemImage'", WscnImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.itemTitle, "field 'itemTitle'", TextView.class);
    target.itemScore = Utils.findRequiredViewAsType(source, R.id.itemScore, "field 'itemScore'", TextView.class);
    target.itemInventory = Utils.findRequiredViewAsType(source, R.id.itemInventory, "field 'itemInventory'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopMallItemView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImage = null;
    target.itemTitle = null;
    target.itemScore = null;
    target.itemInventory = null;
  }
}
