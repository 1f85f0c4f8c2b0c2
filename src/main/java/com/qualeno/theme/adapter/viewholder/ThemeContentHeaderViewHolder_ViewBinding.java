/*
 * Looks up the header TextView in the item view and assigns it to the holder's field, then nulls
 * that field on unbind. The target reference is dropped first, so a second unbind throws instead
 * of running twice.
 */
package com.qualeno.theme.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.theme.R;

public class ThemeContentHeaderViewHolder_ViewBinding implements Unbinder {
  private ThemeContentHeaderViewHolder target;

  public ThemeContentHeaderViewHolder_ViewBinding(ThemeContentHeaderViewHolder target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if the layout has no view with this id or it is
    // not a TextView.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeContentHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
  }
}
