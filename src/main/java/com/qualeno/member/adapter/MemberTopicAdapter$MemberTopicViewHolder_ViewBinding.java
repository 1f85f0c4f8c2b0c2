/*
 * Connects a MemberTopicViewHolder to the views in its layout. The constructor finds each view by
 * id under source, checks its type and stores it in the matching holder field, and unbind clears
 * those fields again. Each lookup is required, so a layout that lacks any of these ids, or holds
 * one of another view type, makes construction throw.
 */
package com.qualeno.member.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.member.R;

public final class MemberTopicAdapter$MemberTopicViewHolder_ViewBinding implements Unbinder {
  private MemberTopicAdapter.MemberTopicViewHolder target;

  public MemberTopicAdapter$MemberTopicViewHolder_ViewBinding(
      MemberTopicAdapter.MemberTopicViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.bottomTv = Utils.findRequiredViewAsType(source, R.id.bottomTv, "field 'bottomTv'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageView'", OverlayImageView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", IconView.class);
    target.favIv = Utils.findRequiredViewAsType(source, R.id.favIv, "field 'favIv'", IconView.class);
  }

  @Override
  public void unbind() {
    MemberTopicAdapter.MemberTopicViewHolder target = this.target;
    // Because target is cleared just below, any later unbind call ends here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
    target.bottomTv = null;
    target.imageView = null;
    target.tagView = null;
    target.favIv = null;
  }
}
