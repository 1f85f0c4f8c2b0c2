/*
 * Wires the tab holder to its layout. The constructor looks up ten views by id in the item view,
 * casts each to its declared type and stores it in the matching holder field. unbind nulls the
 * same ten fields and drops the holder reference, and it can run only once after construction.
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

public class LiveTabViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until the first unbind; a null here is what marks the
   * bindings as cleared.
   */
  private LiveTabViewHolder target;

  public LiveTabViewHolder_ViewBinding(LiveTabViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the quoted
    // field in the message. A layout mismatch therefore fails when the binding is built, not at
    // first use.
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
  }

  @Override
  public void unbind() {
    LiveTabViewHolder target = this.target;
    // Reading target into a local before this check lets the fields be cleared after this.target
    // is already null.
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
  }
}
