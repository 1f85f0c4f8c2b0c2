/*
 * Finds the titleTv view by id in the source view, assigns it to a PodcastPlayListViewHolder, and
 * clears that field on unbind; the target reference is nulled first, so a second unbind throws.
 */
package com.qualeno.podcast.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.podcast.R;

public class PodcastPlayListViewHolder_ViewBinding implements Unbinder {
  private PodcastPlayListViewHolder target;

  public PodcastPlayListViewHolder_ViewBinding(PodcastPlayListViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", IconView.class);
  }

  @Override
  public void unbind() {
    PodcastPlayListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
  }
}
