/*
 * Connects a ThemeListViewHolder to the views of its inflated item. The constructor finds each
 * required view by id in the source view and stores it in the matching holder field, and unbind
 * later clears those same fields. Each lookup has a matching reset, so a new holder field needs
 * both.
 */
package com.qualeno.theme.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.theme.R;

public class ThemeListViewHolder_ViewBinding implements Unbinder {
  private ThemeListViewHolder target;

  public ThemeListViewHolder_ViewBinding(ThemeListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent or the view has another
    // type, so the layout must hold all seven views.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.followTextTv = Utils.findRequiredViewAsType(source, R.id.followTextTv, "field 'followTextTv'", TextView.class);
    target.followTv = Utils.findRequiredViewAsType(source, R.id.followTv, "field 'followTv'", TextView.class);
    target.liveStatus = Utils.findRequiredViewAsType(source, R.id.live_status, "field 'liveStatus'", TextView.class);
    target.pushIv = Utils.findRequiredViewAsType(source, R.id.pushIv, "field 'pushIv'", IconView.class);
  }

  @Override
  public void unbind() {
    ThemeListViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.titleTv = null;
    target.contentTv = null;
    target.followTextTv = null;
    target.followTv = null;
    target.liveStatus = null;
    target.pushIv = null;
  }
}
