/*
 * Connects EditUserInfoActivity's view fields to the views in its layout and later releases them.
 * The constructor looks up each id under the source view and assigns it to the matching field.
 * unbind nulls the same fields so the activity no longer holds the views, and it may succeed only
 * once per binding.
 */
package com.qualeno.account.main.edit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.account.R;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.customView.SettingItemEditTextView;
import com.qualeno.global.customView.SettingItemView;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  private EditUserInfoActivity target;

  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given type, and
    // the quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.dateOfBirth = Utils.findRequiredViewAsType(source, R.id.dateOfBirth, "field 'dateOfBirth'", SettingItemView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", SettingItemView.class);
    target.education = Utils.findRequiredViewAsType(source, R.id.education, "field 'education'", SettingItemView.class);
    target.income = Utils.findRequiredViewAsType(source, R.id.income, "field 'income'", SettingItemView.class);
    // The remaining fields are editable setting rows rather than plain SettingItemView rows.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", SettingItemEditTextView.class);
    target.userIntroduce = Utils.findRequiredViewAsType(source, R.id.user_introduce, "field 'userIntroduce'", SettingItemEditTextView.class);
    target.userHomepage = Utils.findRequiredViewAsType(source, R.id.user_homepage, "field 'userHomepage'", SettingItemEditTextView.class);
    target.userPosition = Utils.findRequiredViewAsType(source, R.id.user_position, "field 'userPosition'", SettingItemEditTextView.class);
    target.userInterest = Utils.findRequiredViewAsType(source, R.id.user_interest, "field 'userInterest'", SettingItemEditTextView.class);
    target.userPreference = Utils.findRequiredViewAsType(source, R.id.user_preference, "field 'userPreference'", SettingItemEditTextView.class);
  }

  @Override
  public void unbind() {
    EditUserInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later unbind hits the check above.
    this.target = null;

    target.titleBar = null;
    target.dateOfBirth = null;
    target.sex = null;
    target.education = null;
    target.income = null;
    target.userName = null;
    target.userIntroduce = null;
    target.userHomepage = null;
    target.userPosition = null;
    target.userInterest = null;
    target.userPreference = null;
  }
}
