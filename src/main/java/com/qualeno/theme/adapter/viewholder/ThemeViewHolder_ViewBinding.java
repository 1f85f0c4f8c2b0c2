/*
 * Looks up the four ThemeViewHolder views in the item view and assigns them to its fields, then
 * clears them on unbind. It is found through ButterKnife.bind(this, itemView) in the holder's
 * constructor.
 */
package com.qualeno.theme.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.theme.ThemeResources;

public class ThemeViewHolder_ViewBinding implements Unbinder {
  private ThemeViewHolder target;

  @UiThread
  public ThemeViewHolder_ViewBinding(ThemeViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted field name appears in that error.
    target.imageIv = Utils.findRequiredViewAsType(source, ThemeResources.id.imageIv, "field 'imageIv'", WscnImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, ThemeResources.id.titleTv, "field 'titleTv'", TextView.class);
    target.followCountTv = Utils.findRequiredViewAsType(source, ThemeResources.id.followCountTv, "field 'followCountTv'", TextView.class);
    target.followTv = Utils.findRequiredViewAsType(source, ThemeResources.id.followTv, "field 'followTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeViewHolder target = this.target;
    // target doubles as the "still bound" flag: the first unbind nulls it, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.titleTv = null;
    target.followCountTv = null;
    target.followTv = null;
  }
}
