/*
 * Assigns the four views of a grouped theme row, image, title, follower text and follow button,
 * from the item view to the holder. unbind nulls them again. The stored target is cleared before
 * the fields, so a second unbind throws IllegalStateException instead of touching the holder.
 */
package com.qualeno.theme.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.theme.R;

public class ThemeGroupThemeViewHolder_ViewBinding implements Unbinder {
  private ThemeGroupThemeViewHolder target;

  public ThemeGroupThemeViewHolder_ViewBinding(ThemeGroupThemeViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.followTextTv = Utils.findRequiredViewAsType(source, R.id.followTextTv, "field 'followTextTv'", TextView.class);
    target.followTv = Utils.findRequiredViewAsType(source, R.id.followTv, "field 'followTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeGroupThemeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the holder's references to the views.
    target.imageIv = null;
    target.titleTv = null;
    target.followTextTv = null;
    target.followTv = null;
  }
}
