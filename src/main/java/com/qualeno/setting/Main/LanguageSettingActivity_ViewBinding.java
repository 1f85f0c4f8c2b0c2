/*
 * Binds a LanguageSettingActivity's title bar and three language rows by id, failing with the
 * quoted field name if a view is missing or of the wrong type. It sets no click listeners, since
 * the activity attaches its own. unbind clears the four fields and throws if the bindings were
 * already cleared.
 */
package com.qualeno.setting.Main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.setting.R;

public class LanguageSettingActivity_ViewBinding implements Unbinder {
  private LanguageSettingActivity target;

  public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target) {
    // Searches under the window's decor view, which holds the activity's content once the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.followSystemIv = Utils.findRequiredViewAsType(source, R.id.followSystemIv, "field 'followSystemIv'", SettingItemView.class);
    target.simpleIv = Utils.findRequiredViewAsType(source, R.id.simpleIv, "field 'simpleIv'", SettingItemView.class);
    target.twIv = Utils.findRequiredViewAsType(source, R.id.twIv, "field 'twIv'", SettingItemView.class);
  }

  @Override
  public void unbind() {
    LanguageSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.followSystemIv = null;
    target.simpleIv = null;
    target.twIv = null;
  }
}
