/*
 * Assigns LifeRealActivity's title bar and container from its layout and clears them on unbind.
 * Each id is required and type-checked, so a missing or mismatched view fails while the binding is
 * built, and a second unbind call throws because the target has already been set to null.
 */
package com.qualeno.premium.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.premium.R;

public class LifeRealActivity_ViewBinding implements Unbinder {
  private LifeRealActivity target;

  @UiThread
  public LifeRealActivity_ViewBinding(LifeRealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifeRealActivity_ViewBinding(LifeRealActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeRealActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.container = null;
  }
}
