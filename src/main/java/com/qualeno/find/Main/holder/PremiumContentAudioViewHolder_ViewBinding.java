/*
 * Connects the audio holder's annotated fields to views found in a row view and wires its
 * topic-parent click. The constructor looks each view up by id, failing when one is missing or has
 * the wrong type. It keeps the topic parent so its listener can be removed later. unbind may run
 * once: it nulls the holder's fields and the listener, and a second call throws.
 */
package com.qualeno.find.Main.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.find.R;
import com.qualeno.imageloader.WscnImageView;

public class PremiumContentAudioViewHolder_ViewBinding implements Unbinder {
  private PremiumContentAudioViewHolder target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View topicParent;

  public PremiumContentAudioViewHolder_ViewBinding(final PremiumContentAudioViewHolder target,
      View source) {
    this.target = target;

    target.premiumIv = Utils.findRequiredViewAsType(source, R.id.premiumIv, "field 'premiumIv'", WscnImageView.class);
    target.premiumNameTv = Utils.findRequiredViewAsType(source, R.id.premiumNameTv, "field 'premiumNameTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.createTimeTv, "field 'createTimeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.audioIv = Utils.findRequiredViewAsType(source, R.id.audioIv, "field 'audioIv'", WscnImageView.class);
    target.audioTitleTv = Utils.findRequiredViewAsType(source, R.id.audioTitleTv, "field 'audioTitleTv'", TextView.class);
    target.audioSubTitleTv = Utils.findRequiredViewAsType(source, R.id.audioSubTitleTv, "field 'audioSubTitleTv'", TextView.class);
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.audioLayout, "field 'audioLayout'", RelativeLayout.class);
    target.payTv = Utils.findRequiredViewAsType(source, R.id.payTv, "field 'payTv'", IconView.class);
    View view = Utils.findRequiredView(source, R.id.topic_parent, "method 'responseToTopicParent'");
    topicParent = view;
    // DebouncingOnClickListener drops clicks that come too close together before forwarding to
    // responseToTopicParent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToTopicParent();
      }
    });
  }

  @Override
  public void unbind() {
    PremiumContentAudioViewHolder target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.premiumIv = null;
    target.premiumNameTv = null;
    target.createTimeTv = null;
    target.titleTv = null;
    target.audioIv = null;
    target.audioTitleTv = null;
    target.audioSubTitleTv = null;
    target.audioLayout = null;
    target.payTv = null;

    // Removing the listener drops the anonymous class's captured reference to the holder.
    topicParent.setOnClickListener(null);
    topicParent = null;
  }
}
