/*
 * Binds PeriodProductViewHolder's name, current price, old price, description and checkbox to the
 * item view, and releases them on unbind. Each view is required and cast to its field type, so the
 * item layout must supply all five ids. After unbind the target is dropped and every field set to
 * null; calling unbind again throws IllegalStateException.
 */
package com.qualeno.premium.sub.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.premium.R;

public class PeriodProductAdapter$PeriodProductViewHolder_ViewBinding implements Unbinder {
  private PeriodProductAdapter.PeriodProductViewHolder target;

  /**
   * ButterKnife.bind in the holder's constructor runs this before the renewal flag is stored.
   */
  @UiThread
  public PeriodProductAdapter$PeriodProductViewHolder_ViewBinding(
      PeriodProductAdapter.PeriodProductViewHolder target, View source) {
    this.target = target;

    target.realName = Utils.findRequiredViewAsType(source, R.id.realName, "field 'realName'", TextView.class);
    target.nowPrice = Utils.findRequiredViewAsType(source, R.id.nowPrice, "field 'nowPrice'", IconView.class);
    target.lastPrice = Utils.findRequiredViewAsType(source, R.id.lastPrice, "field 'lastPrice'", TextView.class);
    target.realDesc = Utils.findRequiredViewAsType(source, R.id.realDesc, "field 'realDesc'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeriodProductAdapter.PeriodProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realName = null;
    target.nowPrice = null;
    target.lastPrice = null;
    target.realDesc = null;
    target.cb = null;
  }
}
