/*
 * Links the two buttons of RevisePwdNotifyDialog to its ok and no methods and later releases those
 * links. The constructor finds each button in source, keeps it in a field and gives it a
 * debouncing click listener that forwards to the dialog. unbind clears the target, detaches both
 * listeners and drops the views, so it may run only once.
 */
package com.qualeno.account.sub.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.account.R;

public class RevisePwdNotifyDialog_ViewBinding implements Unbinder {
  private RevisePwdNotifyDialog target;

  private View view2131493589;

  private View view2131493569;

  @UiThread
  public RevisePwdNotifyDialog_ViewBinding(final RevisePwdNotifyDialog target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if tv_ok is missing from source, and the quoted text names the failed
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'ok'");
    view2131493589 = view;
    // The debouncing listener drops repeat taps that come in before the first one is handled, so a
    // fast double tap does not start the reset screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no, "method 'no'");
    view2131493569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.no(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131493589.setOnClickListener(null);
    view2131493589 = null;
    view2131493569.setOnClickListener(null);
    view2131493569 = null;
  }
}
