/*
 * Fills the ad row holder's twelve view fields by looking up each id in the row's root view,
 * checked against the expected type. unbind nulls those fields and drops the target, so the holder
 * no longer refers to its views. The fields are assigned directly, so they must stay non-private
 * in the holder. Calling unbind a second time throws IllegalStateException instead of failing
 * silently.
 */
package com.qualeno.liveroom.sub.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.liveroom.R;

public class AdTabViewHolder_ViewBinding implements Unbinder {
  private AdTabViewHolder target;

  public AdTabViewHolder_ViewBinding(AdTabViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // has another type, which surfaces layout mismatches early.
    target.topicIv = Utils.findRequiredViewAsType(source, R.id.topicIv, "field 'topicIv'", WscnImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.payPriceTv = Utils.findRequiredViewAsType(source, R.id.payPriceTv, "field 'payPriceTv'", IconView.class);
    target.pageViews = Utils.findRequiredViewAsType(source, R.id.pageViews, "field 'pageViews'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", WscnMediaView.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.playIv, "field 'playIv'", IconView.class);
    target.iconShare = Utils.findRequiredViewAsType(source, R.id.iconShare, "field 'iconShare'", IconView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.streamStatus = Utils.findRequiredViewAsType(source, R.id.streamStatus, "field 'streamStatus'", TextView.class);
    target.adTag = Utils.findRequiredViewAsType(source, R.id.adTag, "field 'adTag'", IconView.class);
    target.hasTime = Utils.findRequiredViewAsType(source, R.id.hasTime, "field 'hasTime'", TextView.class);
  }

  @Override
  public void unbind() {
    AdTabViewHolder target = this.target;
    // Guards against a double unbind; the target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicIv = null;
    target.titleTv = null;
    target.contentTv = null;
    target.payPriceTv = null;
    target.pageViews = null;
    target.videoView = null;
    target.playIv = null;
    target.iconShare = null;
    target.contentLayout = null;
    target.streamStatus = null;
    target.adTag = null;
    target.hasTime = null;
  }
}
