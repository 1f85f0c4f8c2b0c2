/*
 * Fills the four view fields of SplashActivity from its layout. There are no click bindings, so
 * unbind only nulls those fields and throws if it is called a second time. The one-argument
 * constructor searches the activity's decor view.
 */
package com.qualeno.alien.Root;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.alien.R;
import com.qualeno.alien.widget.TimerJumpView;
import com.qualeno.imageloader.WscnImageView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // This needs setContentView to have run first; otherwise every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.ivSplashAd = Utils.findRequiredViewAsType(source, R.id.iv_splash_ad, "field 'ivSplashAd'", WscnImageView.class);
    target.ivJump = Utils.findRequiredViewAsType(source, R.id.iv_jump, "field 'ivJump'", TimerJumpView.class);
    // adLayout and bottomBlankView are bound as plain View, so no cast is checked for them.
    target.adLayout = Utils.findRequiredView(source, R.id.adLayout, "field 'adLayout'");
    target.bottomBlankView = Utils.findRequiredView(source, R.id.bottomBlankView, "field 'bottomBlankView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // The target is null only after an earlier unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSplashAd = null;
    target.ivJump = null;
    target.adLayout = null;
    target.bottomBlankView = null;
  }
}
