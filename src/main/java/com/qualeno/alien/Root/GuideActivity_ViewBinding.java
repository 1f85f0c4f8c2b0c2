/*
 * Fills the viewpager, tvJump and magic fields of GuideActivity from its layout and sends taps on
 * tvJump to responseToJump. The one-argument constructor searches the window's decor view. unbind
 * nulls the three fields, removes the listener and throws if it is called again.
 */
package com.qualeno.alien.Root;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.alien.R;
import com.qualeno.global.customView.indicator.MagicIndicator;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View tvJumpView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // The content view must already be set, or the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // tv_jump is both a field and a click target, so it is looked up once, cast for the field, and
    // also kept in tvJumpView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'responseToJump'");
    // castView throws if the view found under tv_jump is not a TextView.
    target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
    tvJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToJump();
      }
    });
    target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the activity reachable for clearing its fields after this.target is set
    // to null.
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tvJump = null;
    target.magic = null;

    tvJumpView.setOnClickListener(null);
    tvJumpView = null;
  }
}
