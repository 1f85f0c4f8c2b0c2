/*
 * Finds the views an IntDiscussionHeadView needs under a source view and stores them in its
 * fields, and sets those fields back to null on unbind. Each lookup is required: ButterKnife
 * throws if the id is missing or the view has a different type. The error message names the field.
 */
package com.qualeno.interactive.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.CustomTextView;
import com.qualeno.baseui.widget.ImageHtmlLayout;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.interactive.R;

public final class IntDiscussionHeadView_ViewBinding implements Unbinder {
  private IntDiscussionHeadView target;

  /**
   * Views are looked up under source, which may differ from the target object. The target keeps
   * the references until unbind.
   */
  public IntDiscussionHeadView_ViewBinding(IntDiscussionHeadView target, View source) {
    this.target = target;

    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", OverlayImageView.class);
    target.playBtn = Utils.findRequiredViewAsType(source, R.id.playBtn, "field 'playBtn'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", CustomTextView.class);
    target.partNumberTv = Utils.findRequiredViewAsType(source, R.id.partNumberTv, "field 'partNumberTv'", TextView.class);
    target.createTv = Utils.findRequiredViewAsType(source, R.id.createTv, "field 'createTv'", TextView.class);
    target.numLayout = Utils.findRequiredViewAsType(source, R.id.numLayout, "field 'numLayout'", LinearLayout.class);
    target.imageList = Utils.findRequiredViewAsType(source, R.id.imageList, "field 'imageList'", ImageListView.class);
    target.voteView = Utils.findRequiredViewAsType(source, R.id.voteView, "field 'voteView'", VoteView.class);
    target.htmlLayout = Utils.findRequiredViewAsType(source, R.id.htmlLayout, "field 'htmlLayout'", ImageHtmlLayout.class);
    // The layout id rumor_status differs from the field name rumorStatus. Renaming either side
    // must keep this line in step.
    target.rumorStatus = Utils.findRequiredViewAsType(source, R.id.rumor_status, "field 'rumorStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    IntDiscussionHeadView target = this.target;
    // A second unbind throws, because target is set to null here before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.playBtn = null;
    target.titleTv = null;
    target.partNumberTv = null;
    target.createTv = null;
    target.numLayout = null;
    target.imageList = null;
    target.voteView = null;
    target.htmlLayout = null;
    target.rumorStatus = null;
  }
}
