/*
 * Binds a DeveloperActivity to its views. The switch row, tristate switch and label are each
 * looked up and cast in a single call. The Realm button and token text are looked up, cast,
 * stored, and given debouncing click listeners that call realmClick and userToken. Only those two
 * views are held here, because only they have listeners to remove. unbind nulls all five activity
 * fields and both listeners, and throws if called again.
 */
package com.qualeno.setting.Main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rm.rmswitch.RMTristateSwitch;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.setting.R;

public class DeveloperActivity_ViewBinding implements Unbinder {
  private DeveloperActivity target;

  private View realmBtnView;
  private View userTokenView;

  public DeveloperActivity_ViewBinding(DeveloperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeveloperActivity_ViewBinding(final DeveloperActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines lookup and cast; a missing id or a view of another type
    // fails with the quoted field description.
    target.devModeSwitch = Utils.findRequiredViewAsType(source, R.id.devModeSwitch, "field 'devModeSwitch'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.btn_realm, "field 'btn' and method 'realmClick'");
    target.btn = Utils.castView(view, R.id.btn_realm, "field 'btn'", Button.class);
    realmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.realmClick();
      }
    });
    target.environmentSwitch = Utils.findRequiredViewAsType(source, R.id.environmentSwitch, "field 'environmentSwitch'", RMTristateSwitch.class);
    target.devModeTv = Utils.findRequiredViewAsType(source, R.id.devModeTv, "field 'devModeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userToken, "field 'userToken' and method 'userToken'");
    target.userToken = Utils.castView(view, R.id.userToken, "field 'userToken'", TextView.class);
    userTokenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userToken();
      }
    });
  }

  @Override
  public void unbind() {
    DeveloperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devModeSwitch = null;
    target.btn = null;
    target.environmentSwitch = null;
    target.devModeTv = null;
    target.userToken = null;

    // Only the listeners set in this class are removed. devModeSwitch keeps the click listener the
    // activity attached itself.
    realmBtnView.setOnClickListener(null);
    realmBtnView = null;
    userTokenView.setOnClickListener(null);
    userTokenView = null;
  }
}
