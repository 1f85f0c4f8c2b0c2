/*
 * Connects the fields of ConfirmOrderPannelView to views found by id under a source view, failing
 * when a required view is missing or has the wrong type. The pay view is wired to the target's pay
 * method through a debouncing click listener. unbind reverses all of this: it clears every bound
 * field and the click listener, and it may be called only once.
 */
package com.qualeno.order.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.order.R;

public class ConfirmOrderPannelView_ViewBinding implements Unbinder {
  private ConfirmOrderPannelView target;

  private View payView;

  public ConfirmOrderPannelView_ViewBinding(ConfirmOrderPannelView target) {
    // The target view itself serves as the root for every lookup.
    this(target, target);
  }

  public ConfirmOrderPannelView_ViewBinding(final ConfirmOrderPannelView target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.drag = Utils.findRequiredView(source, R.id.drag, "field 'drag'");
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", CustomRecycleView.class);
    target.panelLayout = Utils.findRequiredViewAsType(source, R.id.panelLayout, "field 'panelLayout'", SlidingUpPanelLayout.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    // One lookup serves both the pay field and its click handler, so its error text names both.
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'pay'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", TextView.class);
    // The pay view is kept so that unbind can still remove its listener after the target's field
    // is cleared.
    payView = view;
    // The debouncing listener ignores taps that arrive right after one it already handled, so a
    // rapid double tap calls pay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pay();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmOrderPannelView target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.drag = null;
    target.mRecycleView = null;
    target.panelLayout = null;
    target.total = null;
    target.pay = null;

    // The listener is removed as well, so a late tap can no longer reach a target that was let go.
    payView.setOnClickListener(null);
    payView = null;
  }
}
