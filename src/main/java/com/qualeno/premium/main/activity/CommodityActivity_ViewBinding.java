/*
 * Connects CommodityActivity's view fields to the views in its layout and wires the share and back
 * icons to share and onBackPressed. Every lookup is required, so a missing id or a wrong view type
 * fails at bind time. unbind reverses everything and may run only once.
 */
package com.qualeno.premium.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CustomToolBar;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.premium.R;
import com.qualeno.premium.main.widget.CommodityPriceLayout;
import com.qualeno.premium.main.widget.UnSubscribeView;
import com.qualeno.premium.sub.widget.CommodityDetailView;

public class CommodityActivity_ViewBinding implements Unbinder {
  private CommodityActivity target;

  private View viewIconShare;

  private View viewBack;

  @UiThread
  public CommodityActivity_ViewBinding(CommodityActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityActivity_ViewBinding(final CommodityActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not of the given class.
    target.commodityDetailView = Utils.findRequiredViewAsType(source, R.id.commodityDetailView, "field 'commodityDetailView'", CommodityDetailView.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.priceLayout, "field 'priceLayout'", CommodityPriceLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // Fetched as a plain view first because it is both a field and a click target. It is kept in
    // viewIconShare so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.iconShare, "field 'iconShare' and method 'share'");
    target.iconShare = Utils.castView(view, R.id.iconShare, "field 'iconShare'", IconView.class);
    viewIconShare = view;
    // The debouncing listener ignores a second click that arrives in quick succession, so one tap
    // shares once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    target.unSubscribeView = Utils.findRequiredViewAsType(source, R.id.unSubscribe, "field 'unSubscribeView'", UnSubscribeView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'toolBar'", CustomToolBar.class);
    // Handled the same way as the share icon: it is the field back and also routes clicks to
    // onBackPressed.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackPressed'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", IconView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityActivity target = this.target;
    // target is cleared right after the check, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityDetailView = null;
    target.priceLayout = null;
    target.titleTv = null;
    target.iconShare = null;
    target.unSubscribeView = null;
    target.toolBar = null;
    target.back = null;

    // Removing the listeners stops the views from keeping references back to the activity.
    viewIconShare.setOnClickListener(null);
    viewIconShare = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
