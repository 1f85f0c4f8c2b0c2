/*
 * Stores the seven views IntVoteHeaderView declares in its fields, each found under the inflated
 * item view, and sets them back to null on unbind. Each lookup is required and typed, so a missing
 * id or a different view class throws. The thrown message names the field.
 */
package com.qualeno.interactive.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.interactive.R;

public class IntVoteHeaderView_ViewBinding implements Unbinder {
  private IntVoteHeaderView target;

  /**
   * Only this two-argument form exists, because IntVoteHeaderView is not itself a View. The source
   * is the layout it inflated.
   */
  public IntVoteHeaderView_ViewBinding(IntVoteHeaderView target, View source) {
    this.target = target;

    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", OverlayImageView.class);
    // titleTv must be an IconView in the layout, matching the field type declared in
    // IntVoteHeaderView.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", IconView.class);
    target.numLayout = Utils.findRequiredViewAsType(source, R.id.numLayout, "field 'numLayout'", RelativeLayout.class);
    target.imageList = Utils.findRequiredViewAsType(source, R.id.imageList, "field 'imageList'", ImageListView.class);
    target.voteTypeTv = Utils.findRequiredViewAsType(source, R.id.voteTypeTv, "field 'voteTypeTv'", TextView.class);
    target.partNumberTv = Utils.findRequiredViewAsType(source, R.id.partNumberTv, "field 'partNumberTv'", TextView.class);
    target.countDownTv = Utils.findRequiredViewAsType(source, R.id.countDownTv, "field 'countDownTv'", TextView.class);
  }

  @Override
  public void unbind() {
    IntVoteHeaderView target = this.target;
    // Throws on a second unbind, because target is cleared here before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.titleTv = null;
    target.numLayout = null;
    target.imageList = null;
    target.voteTypeTv = null;
    target.partNumberTv = null;
    target.countDownTv = null;
  }
}
