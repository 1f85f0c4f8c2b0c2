/*
 * Assigns the image and title views of a theme group card from the item view to the holder and
 * nulls them on unbind. The target is cleared first, so a second unbind throws.
 */
package com.qualeno.theme.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.theme.R;

public class ThemeGroupViewHolder_ViewBinding implements Unbinder {
  private ThemeGroupViewHolder target;

  public ThemeGroupViewHolder_ViewBinding(ThemeGroupViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing from source or is not a WscnImageView.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.titleTv = null;
  }
}
