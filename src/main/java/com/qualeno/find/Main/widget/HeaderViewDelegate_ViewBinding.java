/*
 * Connects a HeaderViewDelegate to its inflated layout. The constructor looks up seven required
 * views by id in source, checks each view's type and stores it in the matching target field, and
 * unbind releases them again. Each binding instance serves one target and can be unbound once.
 */
package com.qualeno.find.Main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.find.AppResources;
import com.qualeno.imageloader.WscnImageView;

public class HeaderViewDelegate_ViewBinding implements Unbinder {
  private HeaderViewDelegate target;

  @UiThread
  public HeaderViewDelegate_ViewBinding(HeaderViewDelegate target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has the wrong type.
    target.avatarIv = Utils.findRequiredViewAsType(source, AppResources.IdRes.avatarIv, "field 'avatarIv'", WscnImageView.class);
    target.unloginStub = Utils.findRequiredViewAsType(source, AppResources.IdRes.unlogin_stub, "field 'unloginStub'", ViewStub.class);
    target.loginStub = Utils.findRequiredViewAsType(source, AppResources.IdRes.login_stub, "field 'loginStub'", ViewStub.class);
    target.collectionCountView = Utils.findRequiredViewAsType(source, AppResources.IdRes.collectionCountView, "field 'collectionCountView'", CountView.class);
    target.followCountView = Utils.findRequiredViewAsType(source, AppResources.IdRes.followCountView, "field 'followCountView'", CountView.class);
    target.commentCountView = Utils.findRequiredViewAsType(source, AppResources.IdRes.commentCountView, "field 'commentCountView'", CountView.class);
    target.middleView = Utils.findRequiredViewAsType(source, AppResources.IdRes.middleView, "field 'middleView'", MiddleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderViewDelegate target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the delegate's references to the bound views. The lazily inflated
    // panels and text views are not touched here.
    target.avatarIv = null;
    target.unloginStub = null;
    target.loginStub = null;
    target.collectionCountView = null;
    target.followCountView = null;
    target.commentCountView = null;
    target.middleView = null;
  }
}
