/*
 * Connects a MembersRightsVAdapter.RightVViewHolder to its layout. Each of the three views is
 * looked up by id under source, type-checked and stored in the holder, with construction throwing
 * if any is missing, and unbind clears them.
 */
package com.qualeno.member.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.member.R;

public final class MembersRightsVAdapter$RightVViewHolder_ViewBinding implements Unbinder {
  private MembersRightsVAdapter.RightVViewHolder target;

  public MembersRightsVAdapter$RightVViewHolder_ViewBinding(
      MembersRightsVAdapter.RightVViewHolder target, View source) {
    this.target = target;

    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MembersRightsVAdapter.RightVViewHolder target = this.target;
    // Clearing target first means any second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.titleTv = null;
    target.contentTv = null;
  }
}
