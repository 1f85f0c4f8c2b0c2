/*
 * Binds LoginCaptchaActivity's mViewpager and titleBar fields to views in its layout and nulls
 * them on unbind; no click listeners are set.
 */
package com.qualeno.account.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.account.R;
import com.qualeno.baseui.widget.TitleBar;

public class LoginCaptchaActivity_ViewBinding implements Unbinder {
  private LoginCaptchaActivity target;

  @UiThread
  public LoginCaptchaActivity_ViewBinding(LoginCaptchaActivity target) {
    // Searches from the window decor view, which covers the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginCaptchaActivity_ViewBinding(LoginCaptchaActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view raises an exception naming the field, rather than leaving
    // that field null.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.mViewpager, "field 'mViewpager'", ViewPager.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginCaptchaActivity target = this.target;
    // A cleared target marks the binding as used, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.titleBar = null;
  }
}
