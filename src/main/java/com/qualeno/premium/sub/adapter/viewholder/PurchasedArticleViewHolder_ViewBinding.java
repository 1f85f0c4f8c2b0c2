/*
 * Connects a PurchasedArticleViewHolder to its item layout. The constructor looks up the icon,
 * title and time views in source and stores them in the holder's fields, and unbind clears them
 * again.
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

public class PurchasedArticleViewHolder_ViewBinding implements Unbinder {
  private PurchasedArticleViewHolder target;

  @UiThread
  public PurchasedArticleViewHolder_ViewBinding(PurchasedArticleViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if a view is missing or of another class, it throws an exception
    // that names the field, so the layout must contain all three ids.
    target.imageView = Utils.findRequiredViewAsType(source, ResourceIds.Id.icon, "field 'imageView'", WscnImageView.class);
    target.title = Utils.findRequiredViewAsType(source, ResourceIds.Id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, ResourceIds.Id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasedArticleViewHolder target = this.target;
    // Calling unbind twice throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.title = null;
    target.time = null;
  }
}
