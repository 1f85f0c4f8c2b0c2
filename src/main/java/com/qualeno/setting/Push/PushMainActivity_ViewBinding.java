/*
 * Binds PushMainActivity's annotated fields to views found under a root view, and connects the
 * advice row to responseToAdvice. Only the advice view gets a listener here; the activity wires
 * the other views itself in doInitSubViews. unbind clears every field and that listener, and may
 * run only once.
 */
package com.qualeno.setting.Push;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.global.customView.SettingItemView;
import com.qualeno.global.customView.SettingVerticalItemView;
import com.qualeno.setting.R;

public class PushMainActivity_ViewBinding implements Unbinder {
  private PushMainActivity target;

  private View viewAdvice;

  public PushMainActivity_ViewBinding(PushMainActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PushMainActivity_ViewBinding(final PushMainActivity target, View source) {
    this.target = target;

    View view;
    target.totalSwitch = Utils.findRequiredViewAsType(source, R.id.totalSwitch, "field 'totalSwitch'", SettingVerticalItemView.class);
    // Looked up as a plain View, because the activity only attaches a click listener to it.
    target.totalSwitchWidget = Utils.findRequiredView(source, R.id.totalSwitchWidget, "field 'totalSwitchWidget'");
    target.sound = Utils.findRequiredViewAsType(source, R.id.sound, "field 'sound'", SettingItemView.class);
    target.vibrate = Utils.findRequiredViewAsType(source, R.id.vibrate, "field 'vibrate'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.advice, "field 'advice' and method 'responseToAdvice'");
    target.advice = Utils.castView(view, R.id.advice, "field 'advice'", SettingItemView.class);
    viewAdvice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToAdvice();
      }
    });
    target.pushFrequency = Utils.findRequiredViewAsType(source, R.id.pushFrequency, "field 'pushFrequency'", SettingItemView.class);
    target.pushPremium = Utils.findRequiredViewAsType(source, R.id.pushPremium, "field 'pushPremium'", SettingVerticalItemView.class);
    target.pushTheme = Utils.findRequiredViewAsType(source, R.id.pushTheme, "field 'pushTheme'", SettingVerticalItemView.class);
    target.pushMarket = Utils.findRequiredViewAsType(source, R.id.pushMarket, "field 'pushMarket'", SettingVerticalItemView.class);
  }

  @Override
  public void unbind() {
    PushMainActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalSwitch = null;
    target.totalSwitchWidget = null;
    target.sound = null;
    target.vibrate = null;
    target.advice = null;
    target.pushFrequency = null;
    target.pushPremium = null;
    target.pushTheme = null;
    target.pushMarket = null;

    viewAdvice.setOnClickListener(null);
    viewAdvice = null;
  }
}
