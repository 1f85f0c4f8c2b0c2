/*
 * Finds the ten view fields of the discussion holder in its inflated item layout and nulls them on
 * unbind. No click listeners are attached here; the holder sets its own in bind. Every lookup is
 * required, so the layout must contain each id with a matching view type, or construction fails.
 */
package com.qualeno.theme.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.theme.R;

public class ThemeDiscussViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private ThemeDiscussViewHolder target;

  @UiThread
  public ThemeDiscussViewHolder_ViewBinding(ThemeDiscussViewHolder target, View source) {
    this.target = target;

    target.imageRecycler = Utils.findRequiredViewAsType(source, R.id.imageRecycler, "field 'imageRecycler'", RecyclerView.class);
    target.discussAvatar = Utils.findRequiredViewAsType(source, R.id.discussAvatar, "field 'discussAvatar'", WscnImageView.class);
    target.singleImage = Utils.findRequiredViewAsType(source, R.id.singleImage, "field 'singleImage'", WscnImageView.class);
    target.iconApprove = Utils.findRequiredViewAsType(source, R.id.iconApprove, "field 'iconApprove'", IconView.class);
    target.iconApproveCount = Utils.findRequiredViewAsType(source, R.id.iconApproveCount, "field 'iconApproveCount'", TextView.class);
    target.discussName = Utils.findRequiredViewAsType(source, R.id.discussName, "field 'discussName'", TextView.class);
    target.discussTime = Utils.findRequiredViewAsType(source, R.id.discussTime, "field 'discussTime'", TextView.class);
    target.discussContent = Utils.findRequiredViewAsType(source, R.id.discussContent, "field 'discussContent'", TextView.class);
    // iconShare and iconComment are public on the holder, so code outside it can reach them; they
    // are bound like the rest.
    target.iconShare = Utils.findRequiredViewAsType(source, R.id.iconShare, "field 'iconShare'", IconView.class);
    target.iconComment = Utils.findRequiredViewAsType(source, R.id.iconComment, "field 'iconComment'", IconView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeDiscussViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the holder's fields are cleared here. Listeners that bind set stay on the views
    // themselves.
    target.imageRecycler = null;
    target.discussAvatar = null;
    target.singleImage = null;
    target.iconApprove = null;
    target.iconApproveCount = null;
    target.discussName = null;
    target.discussTime = null;
    target.discussContent = null;
    target.iconShare = null;
    target.iconComment = null;
  }
}
