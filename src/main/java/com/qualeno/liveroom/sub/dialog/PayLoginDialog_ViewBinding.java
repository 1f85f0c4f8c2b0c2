/*
 * Connects PayLoginDialog's cancel and login views to its cancel() and login() methods, and
 * removes those listeners again on unbind.
 */
package com.qualeno.liveroom.sub.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.liveroom.R;

public class PayLoginDialog_ViewBinding implements Unbinder {
  private PayLoginDialog target;

  private View cancelView;

  private View loginView;

  public PayLoginDialog_ViewBinding(final PayLoginDialog target, View source) {
    this.target = target;

    View view;
    // Both views are required: findRequiredView throws if either id is missing from source, so the
    // layout must contain both.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards the click to
    // the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws; clearing the listeners lets the views drop their references to
    // the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
