/*
 * Wires a PurchaseTopicViewHolder's seven view fields to views in its topic item layout by id, and
 * clears them on unbind. Binding happens once, in the constructor. unbind nulls the stored target
 * and then each field, and throws if called again after that.
 */
package com.qualeno.find.Main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.find.AppResources.IdRes;
import com.qualeno.imageloader.WscnImageView;

public class PurchasedTopicAdapter$PurchaseTopicViewHolder_ViewBinding implements Unbinder {
  private PurchasedTopicAdapter.PurchaseTopicViewHolder target;

  @UiThread
  public PurchasedTopicAdapter$PurchaseTopicViewHolder_ViewBinding(PurchasedTopicAdapter.PurchaseTopicViewHolder target, View source) {
    this.target = target;

    // These type-checked lookups fail at construction if an id is missing or its view has a
    // different class than the field.
    target.imageIv = Utils.findRequiredViewAsType(source, IdRes.imageIv, "field 'imageIv'", WscnImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, IdRes.titleTv, "field 'titleTv'", TextView.class);
    target.todayUpdateTv = Utils.findRequiredViewAsType(source, IdRes.todayUpdateTv, "field 'todayUpdateTv'", TextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, IdRes.subTitleTv, "field 'subTitleTv'", TextView.class);
    target.premiumLayout = Utils.findRequiredViewAsType(source, IdRes.premiumLayout, "field 'premiumLayout'", RelativeLayout.class);
    // divider uses findRequiredView without a class check, which matches its plain View field
    // type.
    target.divider = Utils.findRequiredView(source, IdRes.divider, "field 'divider'");
    target.expiredTv = Utils.findRequiredViewAsType(source, IdRes.expiredTv, "field 'expiredTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasedTopicAdapter.PurchaseTopicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.titleTv = null;
    target.todayUpdateTv = null;
    target.subTitleTv = null;
    target.premiumLayout = null;
    target.divider = null;
    target.expiredTv = null;
  }
}
