/*
 * Wires ThemeLoadMoreViewHolder's label, arrow icon and container fields to views found by id in
 * the item view, and clears them again on unbind.
 */
package com.qualeno.theme.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.theme.R;

public class ThemeLoadMoreViewHolder_ViewBinding implements Unbinder {
  private ThemeLoadMoreViewHolder target;

  public ThemeLoadMoreViewHolder_ViewBinding(ThemeLoadMoreViewHolder target, View source) {
    this.target = target;

    target.loadMoreTv = Utils.findRequiredViewAsType(source, R.id.load_more_tv, "field 'loadMoreTv'", TextView.class);
    target.loadMoreArrow = Utils.findRequiredViewAsType(source, R.id.load_more_arrow, "field 'loadMoreArrow'", IconView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ThemeLoadMoreViewHolder target = this.target;
    // The local copy lets the fields be cleared after the reference is dropped; a second unbind
    // sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMoreTv = null;
    target.loadMoreArrow = null;
    target.ll = null;
  }
}
