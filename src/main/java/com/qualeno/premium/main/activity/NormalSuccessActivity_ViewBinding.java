/*
 * Connects the share and order-detail views of a NormalSuccessActivity to its responseToShareIv
 * and responseToOrderDetail handlers, and undoes that later. The constructor finds each view under
 * the source root, keeps a reference to it and installs a click listener that calls the activity.
 * unbind clears the target and both listeners, and a second call to unbind throws.
 */
package com.qualeno.premium.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.premium.ResourceIds;

public class NormalSuccessActivity_ViewBinding implements Unbinder {
  private NormalSuccessActivity target;

  private View viewShareTv;

  private View viewOrderDetail;

  @UiThread
  public NormalSuccessActivity_ViewBinding(NormalSuccessActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NormalSuccessActivity_ViewBinding(final NormalSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string names the
    // handler in that error.
    view = Utils.findRequiredView(source, ResourceIds.Id.shareTv, "method 'responseToShareIv'");
    viewShareTv = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToShareIv();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds.Id.order_detail, "method 'responseToOrderDetail'");
    viewOrderDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToOrderDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the "still bound" flag. It is cleared first, so any later unbind fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, which hold the
    // activity.
    viewShareTv.setOnClickListener(null);
    viewShareTv = null;
    viewOrderDetail.setOnClickListener(null);
    viewOrderDetail = null;
  }
}
