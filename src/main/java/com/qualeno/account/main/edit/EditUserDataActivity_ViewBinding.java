/*
 * Connects EditUserDataActivity's annotated fields and click methods to views found under a source
 * view. Each lookup goes through ButterKnife's findRequired helpers, which throw if an id is
 * missing or a view has the wrong type. The newsletter and shoppingAddress views get debouncing
 * click listeners that call the activity's newsletter and responseToShoppingAddress methods.
 * unbind reverses all of this and may be called only once.
 */
package com.qualeno.account.main.edit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.account.R;
import com.qualeno.account.main.widget.BindCheckBox;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.imageloader.WscnImageView;

public class EditUserDataActivity_ViewBinding implements Unbinder {
  private EditUserDataActivity target;

  private View newsletterView;

  private View shoppingAddressView;

  public EditUserDataActivity_ViewBinding(EditUserDataActivity target) {
    // With no source view given, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EditUserDataActivity_ViewBinding(final EditUserDataActivity target, View source) {
    this.target = target;

    View view;
    target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", WscnImageView.class);
    target.headPic = Utils.findRequiredViewAsType(source, R.id.headPic, "field 'headPic'", SettingItemView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", SettingItemView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", SettingItemView.class);
    target.bindTel = Utils.findRequiredViewAsType(source, R.id.bindTel, "field 'bindTel'", SettingItemView.class);
    target.bindMail = Utils.findRequiredViewAsType(source, R.id.bindMail, "field 'bindMail'", SettingItemView.class);
    target.weixin = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'weixin'", BindCheckBox.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", BindCheckBox.class);
    target.sina = Utils.findRequiredViewAsType(source, R.id.sina, "field 'sina'", BindCheckBox.class);
    target.revisePassword = Utils.findRequiredViewAsType(source, R.id.revisePassword, "field 'revisePassword'", SettingItemView.class);
    target.editMore = Utils.findRequiredViewAsType(source, R.id.edit_more, "field 'editMore'", SettingItemView.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", SettingItemView.class);
    // This view is both assigned to a field and wired to a click method, so it is cast separately
    // and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.newsletter, "field 'newsletter' and method 'newsletter'");
    target.newsletter = Utils.castView(view, R.id.newsletter, "field 'newsletter'", SettingItemView.class);
    newsletterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newsletter();
      }
    });
    target.weiboLayout = Utils.findRequiredView(source, R.id.weiboLayout, "field 'weiboLayout'");
    target.qqLayout = Utils.findRequiredView(source, R.id.qqLayout, "field 'qqLayout'");
    // shoppingAddress has only a click method and no field, so the view is kept solely for
    // clearing its listener.
    view = Utils.findRequiredView(source, R.id.shoppingAddress, "method 'responseToShoppingAddress'");
    shoppingAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToShoppingAddress();
      }
    });
  }

  @Override
  public void unbind() {
    EditUserDataActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.headPic = null;
    target.userName = null;
    target.nickName = null;
    target.bindTel = null;
    target.bindMail = null;
    target.weixin = null;
    target.qq = null;
    target.sina = null;
    target.revisePassword = null;
    target.editMore = null;
    target.logout = null;
    target.newsletter = null;
    target.weiboLayout = null;
    target.qqLayout = null;

    // Removing the listeners drops the references from these views back to the activity.
    newsletterView.setOnClickListener(null);
    newsletterView = null;
    shoppingAddressView.setOnClickListener(null);
    shoppingAddressView = null;
  }
}
