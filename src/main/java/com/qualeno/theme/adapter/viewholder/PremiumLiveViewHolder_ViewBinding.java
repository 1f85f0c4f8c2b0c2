/*
 * Fills the eight views of a PremiumLiveViewHolder from an inflated layout and routes clicks on
 * the share view to responseToShare. unbind clears the fields and detaches that listener. Each
 * lookup throws, naming the field, if the id is missing or of the wrong type.
 */
package com.qualeno.theme.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.widget.LiveReadingView;
import com.qualeno.theme.R;

public class PremiumLiveViewHolder_ViewBinding implements Unbinder {
  private PremiumLiveViewHolder target;

  /**
   * Kept apart from target.share so unbind can still remove the click listener after the holder's
   * fields are nulled.
   */
  private View shareView;

  public PremiumLiveViewHolder_ViewBinding(final PremiumLiveViewHolder target, View source) {
    this.target = target;

    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.vipLock = Utils.findRequiredViewAsType(source, R.id.vipLock, "field 'vipLock'", IconView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", IconView.class);
    // Fetched untyped first because the same view serves both the share field and the click
    // binding; castView then checks that it is an IconView.
    shareView = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'responseToShare'");
    target.share = Utils.castView(shareView, R.id.share, "field 'share'", IconView.class);
    // ButterKnife's debouncing listener ignores further clicks until its reset, posted to the main
    // thread, has run, so a fast double tap triggers one share.
    shareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.responseToShare();
      }
    });
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.live_reading = Utils.findRequiredViewAsType(source, R.id.live_reading, "field 'live_reading'", LiveReadingView.class);
  }

  @Override
  public void unbind() {
    PremiumLiveViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.vipLock = null;
    target.star = null;
    target.share = null;
    target.contentTv = null;
    target.recyclerView = null;
    target.titleTv = null;
    target.live_reading = null;

    // Detaching the listener drops its reference to the holder.
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
