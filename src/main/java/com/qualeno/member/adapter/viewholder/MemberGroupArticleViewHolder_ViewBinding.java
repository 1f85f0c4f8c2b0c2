/*
 * Assigns the imageIv, titleTv and tagView fields of MemberGroupArticleViewHolder from views found
 * under source, and nulls all three on unbind.
 */
package com.qualeno.member.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.member.R;

public class MemberGroupArticleViewHolder_ViewBinding implements Unbinder {
  private MemberGroupArticleViewHolder target;

  public MemberGroupArticleViewHolder_ViewBinding(MemberGroupArticleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the holder never
    // continues with one of these fields null.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", OverlayImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberGroupArticleViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.titleTv = null;
    target.tagView = null;
  }
}
