/*
 * Looks up the five views of MemberTopicViewHolder under source by id and type and stores them in
 * its fields; unbind nulls the same five fields.
 */
package com.qualeno.member.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.member.R;

public class MemberTopicViewHolder_ViewBinding implements Unbinder {
  private MemberTopicViewHolder target;

  public MemberTopicViewHolder_ViewBinding(MemberTopicViewHolder target, View source) {
    this.target = target;

    // Each call throws if its view is missing or of a different type, so a layout that lacks one
    // of these ids fails at construction rather than in bind.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.subTitleTv, "field 'subTitleTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
    target.bottomTv = Utils.findRequiredViewAsType(source, R.id.bottomTv, "field 'bottomTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberTopicViewHolder target = this.target;
    // Throws on a second unbind, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.titleTv = null;
    target.subTitleTv = null;
    target.descTv = null;
    target.bottomTv = null;
  }
}
