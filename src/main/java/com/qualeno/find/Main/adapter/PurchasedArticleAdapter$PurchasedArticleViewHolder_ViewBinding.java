/*
 * Wires the seven view fields of a PurchasedArticleViewHolder to views in its item layout by id,
 * and nulls them again on unbind. The constructor needs the holder's inflated root as source.
 * unbind clears the stored target before the fields, so a second call throws.
 */
package com.qualeno.find.Main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.find.AppResources.IdRes;
import com.qualeno.imageloader.WscnImageView;

public class PurchasedArticleAdapter$PurchasedArticleViewHolder_ViewBinding implements Unbinder {
  private PurchasedArticleAdapter.PurchasedArticleViewHolder target;

  @UiThread
  public PurchasedArticleAdapter$PurchasedArticleViewHolder_ViewBinding(PurchasedArticleAdapter.PurchasedArticleViewHolder target, View source) {
    this.target = target;

    // Each lookup checks the view's class as well as its presence. The layout must therefore hold
    // a WscnImageView, a CardView, three TextViews and two RelativeLayouts under these ids, or
    // construction fails.
    target.newsImg = Utils.findRequiredViewAsType(source, IdRes.news_img, "field 'newsImg'", WscnImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, IdRes.cardView, "field 'cardView'", CardView.class);
    target.title = Utils.findRequiredViewAsType(source, IdRes.title, "field 'title'", TextView.class);
    target.themeTv = Utils.findRequiredViewAsType(source, IdRes.themeTv, "field 'themeTv'", TextView.class);
    target.premiumLayout = Utils.findRequiredViewAsType(source, IdRes.premiumLayout, "field 'premiumLayout'", RelativeLayout.class);
    target.newsTime = Utils.findRequiredViewAsType(source, IdRes.news_time, "field 'newsTime'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, IdRes.top_layout, "field 'topLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasedArticleAdapter.PurchasedArticleViewHolder target = this.target;
    // Only the first unbind finds a target. Every later call throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsImg = null;
    target.cardView = null;
    target.title = null;
    target.themeTv = null;
    target.premiumLayout = null;
    target.newsTime = null;
    target.topLayout = null;
  }
}
