/*
 * Fills InteractiveViewHolder's eight view fields from its item view and clears them again on
 * unbind. The constructor looks up each view by id and checks its type. unbind nulls the same
 * fields so the holder stops referring to the views.
 */
package com.qualeno.interactive.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.interactive.R;
import com.qualeno.interactive.widget.ImageListView;

public final class InteractiveAdapter$InteractiveViewHolder_ViewBinding implements Unbinder {
  private InteractiveAdapter.InteractiveViewHolder target;

  public InteractiveAdapter$InteractiveViewHolder_ViewBinding(InteractiveAdapter.InteractiveViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field, given in the third argument, if the
    // view is missing or of another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
    target.updateTv = Utils.findRequiredViewAsType(source, R.id.updateTv, "field 'updateTv'", TextView.class);
    target.partNumTv = Utils.findRequiredViewAsType(source, R.id.partNumTv, "field 'partNumTv'", TextView.class);
    target.imageList = Utils.findRequiredViewAsType(source, R.id.imageList, "field 'imageList'", ImageListView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tagTv, "field 'tagTv'", TextView.class);
    target.tagIv = Utils.findRequiredViewAsType(source, R.id.tagIv, "field 'tagIv'", WscnImageView.class);
    target.partTv = Utils.findRequiredViewAsType(source, R.id.partTv, "field 'partTv'", TextView.class);
  }

  @Override
  public void unbind() {
    InteractiveAdapter.InteractiveViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.imageIv = null;
    target.updateTv = null;
    target.partNumTv = null;
    target.imageList = null;
    target.tagTv = null;
    target.tagIv = null;
    target.partTv = null;
  }
}
