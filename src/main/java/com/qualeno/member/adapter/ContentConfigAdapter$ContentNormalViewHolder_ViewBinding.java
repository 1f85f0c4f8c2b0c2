/*
 * Fills the normal content holder's image and title fields from the views under a source root, and
 * clears them again on unbind.
 */
package com.qualeno.member.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.member.R;

public final class ContentConfigAdapter$ContentNormalViewHolder_ViewBinding implements Unbinder {
  private ContentConfigAdapter.ContentNormalViewHolder target;

  public ContentConfigAdapter$ContentNormalViewHolder_ViewBinding(
      ContentConfigAdapter.ContentNormalViewHolder target, View source) {
    this.target = target;

    // Both views are required, so a missing ID throws here at construction rather than on first
    // use.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ContentConfigAdapter.ContentNormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the exception above.
    this.target = null;

    target.imageIv = null;
    target.titleTv = null;
  }
}
