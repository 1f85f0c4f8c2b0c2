/*
 * Finds the price layout's five views in a source view and assigns them to its fields. It wires
 * expandBtn to toggleExpand and viewBg to toggleOff through debouncing click listeners. Unbind
 * clears those fields and detaches both listeners, and it throws if called a second time.
 */
package com.qualeno.premium.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.premium.ResourceIds;

public class CommodityPriceLayout_ViewBinding implements Unbinder {
  private CommodityPriceLayout target;

  /**
   * Kept apart from the target's fields so unbind can still detach the listener after those fields
   * are set to null.
   */
  private View expandBtnView;

  private View viewBgView;

  @UiThread
  public CommodityPriceLayout_ViewBinding(CommodityPriceLayout target) {
    // The layout itself is the source, because its views are inflated into it.
    this(target, target);
  }

  @UiThread
  public CommodityPriceLayout_ViewBinding(final CommodityPriceLayout target, View source) {
    this.target = target;

    View view;
    target.recycleView = Utils.findRequiredViewAsType(source, ResourceIds.Id.priceRecycleView, "field 'recycleView'", CustomRecycleView.class);
    view = Utils.findRequiredView(source, ResourceIds.Id.expandBtn, "field 'expandBtn' and method 'toggleExpand'");
    // castView checks that the view found is an IconView before it is assigned.
    target.expandBtn = Utils.castView(view, ResourceIds.Id.expandBtn, "field 'expandBtn'", IconView.class);
    expandBtnView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after another, so rapid taps
    // do not toggle the panel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleExpand();
      }
    });
    target.typePrice = Utils.findRequiredViewAsType(source, ResourceIds.Id.typePrice, "field 'typePrice'", TextView.class);
    target.panelLayout = Utils.findRequiredViewAsType(source, ResourceIds.Id.panelLayout, "field 'panelLayout'", SlidingUpPanelLayout.class);
    view = Utils.findRequiredView(source, ResourceIds.Id.viewBg, "field 'viewBg' and method 'toggleOff'");
    target.viewBg = view;
    viewBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleOff();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityPriceLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw at the check above.
    this.target = null;

    target.recycleView = null;
    target.expandBtn = null;
    target.typePrice = null;
    target.panelLayout = null;
    target.viewBg = null;

    // Detaching the listeners stops the released views from calling back into the layout.
    expandBtnView.setOnClickListener(null);
    expandBtnView = null;
    viewBgView.setOnClickListener(null);
    viewBgView = null;
  }
}
