/*
 * Resolves RealProductViewHolder's six view fields from the item layout by id and casts each to
 * its declared type; unbind sets them back to null and throws if called again. realDetailBtn and
 * cb are public on the holder, so outside code may read them, but only after this binding has run.
 */
package com.qualeno.premium.sub.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.premium.ResourceIds;

public class RealProductViewHolder_ViewBinding implements Unbinder {
  private RealProductViewHolder target;

  @UiThread
  public RealProductViewHolder_ViewBinding(RealProductViewHolder target, View source) {
    this.target = target;

    // A lookup throws, naming the field, when the id is missing or the view has the wrong class.
    target.realName = Utils.findRequiredViewAsType(source, ResourceIds.Id.realName, "field 'realName'", TextView.class);
    target.nowPrice = Utils.findRequiredViewAsType(source, ResourceIds.Id.nowPrice, "field 'nowPrice'", IconView.class);
    target.lastPrice = Utils.findRequiredViewAsType(source, ResourceIds.Id.lastPrice, "field 'lastPrice'", TextView.class);
    target.realDesc = Utils.findRequiredViewAsType(source, ResourceIds.Id.realDesc, "field 'realDesc'", TextView.class);
    // realDetailBtn and cb are the holder's public views, set here like the rest.
    target.realDetailBtn = Utils.findRequiredViewAsType(source, ResourceIds.Id.realDetailBtn, "field 'realDetailBtn'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, ResourceIds.Id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealProductViewHolder target = this.target;
    // The null check makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realName = null;
    target.nowPrice = null;
    target.lastPrice = null;
    target.realDesc = null;
    target.realDetailBtn = null;
    target.cb = null;
  }
}
