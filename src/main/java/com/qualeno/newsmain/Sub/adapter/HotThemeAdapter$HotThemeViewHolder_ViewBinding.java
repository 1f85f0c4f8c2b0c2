/*
 * Wires HotThemeViewHolder's three view fields to views in its item layout and clears them again
 * on unbind; ButterKnife.bind in the holder's constructor creates it.
 */
package com.qualeno.newsmain.Sub.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.newsmain.R;

public class HotThemeAdapter$HotThemeViewHolder_ViewBinding implements Unbinder {
  private HotThemeAdapter.HotThemeViewHolder target;

  public HotThemeAdapter$HotThemeViewHolder_ViewBinding(HotThemeAdapter.HotThemeViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the view id is missing or the view has another type, so the layout and
    // the fields must stay in step.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", OverlayImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.followBtn = Utils.findRequiredViewAsType(source, R.id.followBtn, "field 'followBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    HotThemeAdapter.HotThemeViewHolder target = this.target;
    // Nulling target first makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.titleTv = null;
    target.followBtn = null;
  }
}
