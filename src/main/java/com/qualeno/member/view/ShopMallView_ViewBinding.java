/*
 * Assigns ShopMallView's title row and grid fields by id and sets them back to null on unbind.
 */
package com.qualeno.member.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.global.customView.SettingItemView;
import com.qualeno.member.R;

public class ShopMallView_ViewBinding implements Unbinder {
  private ShopMallView target;

  public ShopMallView_ViewBinding(ShopMallView target) {
    // Using the view itself as the source means lookups search its own inflated children.
    this(target, target);
  }

  public ShopMallView_ViewBinding(ShopMallView target, View source) {
    this.target = target;

    // Throws if either id is missing or has another type, so init's setup calls never see null
    // fields.
    target.mallTitle = Utils.findRequiredViewAsType(source, R.id.mallTitle, "field 'mallTitle'", SettingItemView.class);
    target.mallRecycler = Utils.findRequiredViewAsType(source, R.id.mallRecycler, "field 'mallRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopMallView target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallTitle = null;
    target.mallRecycler = null;
  }
}
