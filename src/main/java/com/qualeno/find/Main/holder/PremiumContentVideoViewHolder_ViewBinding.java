/*
 * Connects the video holder's annotated fields to views in a row view, including the media view,
 * cover and play icon, and wires its topic-parent click. Each lookup fails when the view is
 * missing or has the wrong type. playIv is found under the videoPlayIv id. unbind clears every
 * field and the topic listener, and a second call throws.
 */
package com.qualeno.find.Main.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.find.R;
import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.imageloader.WscnImageView;

public class PremiumContentVideoViewHolder_ViewBinding implements Unbinder {
  private PremiumContentVideoViewHolder target;

  /**
   * Held so unbind can detach the topic click listener.
   */
  private View topicParent;

  public PremiumContentVideoViewHolder_ViewBinding(final PremiumContentVideoViewHolder target,
      View source) {
    this.target = target;

    target.premiumIv = Utils.findRequiredViewAsType(source, R.id.premiumIv, "field 'premiumIv'", WscnImageView.class);
    target.premiumNameTv = Utils.findRequiredViewAsType(source, R.id.premiumNameTv, "field 'premiumNameTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.createTimeTv, "field 'createTimeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.videoIv = Utils.findRequiredViewAsType(source, R.id.videoIv, "field 'videoIv'", OverlayImageView.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.videoPlayIv, "field 'playIv'", IconView.class);
    target.premiumVideoLayout = Utils.findRequiredViewAsType(source, R.id.premiumVideoLayout, "field 'premiumVideoLayout'", RelativeLayout.class);
    target.mediaView = Utils.findRequiredViewAsType(source, R.id.mediaView, "field 'mediaView'", WscnMediaView.class);
    target.payTv = Utils.findRequiredViewAsType(source, R.id.payTv, "field 'payTv'", IconView.class);
    View view = Utils.findRequiredView(source, R.id.topic_parent, "method 'responseToTopicParent'");
    topicParent = view;
    // Debounced clicks forward to responseToTopicParent on the captured holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToTopicParent();
      }
    });
  }

  @Override
  public void unbind() {
    PremiumContentVideoViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.premiumIv = null;
    target.premiumNameTv = null;
    target.createTimeTv = null;
    target.titleTv = null;
    target.videoIv = null;
    target.playIv = null;
    target.premiumVideoLayout = null;
    // Only the field is cleared; the listeners and controller that setupPlayer put on the media
    // view stay attached.
    target.mediaView = null;
    target.payTv = null;

    // Detaching the listener drops its captured reference to the holder.
    topicParent.setOnClickListener(null);
    topicParent = null;
  }
}
