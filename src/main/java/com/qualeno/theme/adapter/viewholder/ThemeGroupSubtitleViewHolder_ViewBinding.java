/*
 * Finds the subtitle TextView in the item view, assigns it to the holder and clears it on unbind.
 * The target is dropped first, so unbinding twice throws IllegalStateException.
 */
package com.qualeno.theme.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.theme.R;

public class ThemeGroupSubtitleViewHolder_ViewBinding implements Unbinder {
  private ThemeGroupSubtitleViewHolder target;

  public ThemeGroupSubtitleViewHolder_ViewBinding(ThemeGroupSubtitleViewHolder target,
      View source) {
    this.target = target;

    // Throws if no TextView with this id is found in source.
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeGroupSubtitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subtitle = null;
  }
}
