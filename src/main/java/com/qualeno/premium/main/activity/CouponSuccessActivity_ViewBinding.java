/*
 * Connects CouponSuccessActivity's send_hongbao field to its view and routes clicks on three views
 * to the activity's handlers. unbind clears the field, detaches all three listeners and may run
 * only once.
 */
package com.qualeno.premium.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.premium.R;

public class CouponSuccessActivity_ViewBinding implements Unbinder {
  private CouponSuccessActivity target;

  private View viewSendHongbao;

  private View viewShareTv;

  private View viewBackToHome;

  @UiThread
  public CouponSuccessActivity_ViewBinding(CouponSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponSuccessActivity_ViewBinding(final CouponSuccessActivity target, View source) {
    this.target = target;

    View view;
    // send_hongbao is both a field and a click target. shareTv and back_to_home are click targets
    // only, with no fields.
    view = Utils.findRequiredView(source, R.id.send_hongbao, "field 'send_hongbao' and method 'responseToSendHongbao'");
    target.send_hongbao = view;
    viewSendHongbao = view;
    // Each of the three listeners is debounced, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToSendHongbao();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTv, "method 'responseToShareIv'");
    viewShareTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToShareIv();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_to_home, "method 'responseToBackToHome'");
    viewBackToHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToBackToHome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponSuccessActivity target = this.target;
    // target is cleared right after the check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only one field was bound, but all three stored views have their listeners removed.
    target.send_hongbao = null;

    viewSendHongbao.setOnClickListener(null);
    viewSendHongbao = null;
    viewShareTv.setOnClickListener(null);
    viewShareTv = null;
    viewBackToHome.setOnClickListener(null);
    viewBackToHome = null;
  }
}
