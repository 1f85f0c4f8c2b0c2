/*
 * Assigns the ImageHtmlLayout with id tv from the item view to the summary holder and clears it on
 * unbind. Because the stored target is nulled first, a second unbind throws IllegalStateException.
 */
package com.qualeno.theme.adapter.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.ImageHtmlLayout;
import com.qualeno.theme.R;

public class ThemeGroupDetailSummaryViewHolder_ViewBinding implements Unbinder {
  private ThemeGroupDetailSummaryViewHolder target;

  public ThemeGroupDetailSummaryViewHolder_ViewBinding(ThemeGroupDetailSummaryViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not an ImageHtmlLayout.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", ImageHtmlLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeGroupDetailSummaryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
