/*
 * Connects a ThemeNormalHeaderView's fields to views in its inflated layout and later clears them.
 * The constructor looks up each id in the source view and assigns it to the matching field. unbind
 * nulls the same fields so the header no longer references those views. It writes package-private
 * fields directly, so it must stay in the header's package.
 */
package com.qualeno.theme.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OpenCloseTextView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.theme.R;

public class ThemeNormalHeaderView_ViewBinding implements Unbinder {
  private ThemeNormalHeaderView target;

  /**
   * Each lookup fails with an error naming the field when the id is missing from the layout, and
   * the typed lookups also check the view's class; overLay is stored as a plain View.
   */
  public ThemeNormalHeaderView_ViewBinding(ThemeNormalHeaderView target, View source) {
    this.target = target;

    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", OverlayImageView.class);
    target.overLay = Utils.findRequiredView(source, R.id.overLay, "field 'overLay'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.followCountTv = Utils.findRequiredViewAsType(source, R.id.followCountTv, "field 'followCountTv'", TextView.class);
    target.followTv = Utils.findRequiredViewAsType(source, R.id.followTv, "field 'followTv'", TextView.class);
    target.subscribeTv = Utils.findRequiredViewAsType(source, R.id.subscribeTv, "field 'subscribeTv'", TextView.class);
    target.vipLiveDescTv = Utils.findRequiredViewAsType(source, R.id.vipLiveDescTv, "field 'vipLiveDescTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", OpenCloseTextView.class);
    target.expandAll = Utils.findRequiredViewAsType(source, R.id.expandAll, "field 'expandAll'", IconView.class);
    target.descLayout = Utils.findRequiredViewAsType(source, R.id.descLayout, "field 'descLayout'", LinearLayout.class);
    target.vipLiveDesc = Utils.findRequiredViewAsType(source, R.id.vipLiveDesc, "field 'vipLiveDesc'", LinearLayout.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.statusIv, "field 'statusIv'", ImageView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
  }

  /**
   * Clears target before the fields, so a second call throws instead of running twice.
   */
  @Override
  public void unbind() {
    ThemeNormalHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.overLay = null;
    target.titleTv = null;
    target.followCountTv = null;
    target.followTv = null;
    target.subscribeTv = null;
    target.vipLiveDescTv = null;
    target.descTv = null;
    target.expandAll = null;
    target.descLayout = null;
    target.vipLiveDesc = null;
    target.statusIv = null;
    target.statusTv = null;
  }
}
