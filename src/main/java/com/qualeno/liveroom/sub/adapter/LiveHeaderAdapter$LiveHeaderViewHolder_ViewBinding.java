/*
 * Looks up the header card's image and text views inside the item view and stores them in the
 * holder's fields, then clears those fields again on unbind.
 */
package com.qualeno.liveroom.sub.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.liveroom.R;

public class LiveHeaderAdapter$LiveHeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until the first unbind; a null here marks the bindings as
   * cleared.
   */
  private LiveHeaderAdapter.LiveHeaderViewHolder target;

  public LiveHeaderAdapter$LiveHeaderViewHolder_ViewBinding(
      LiveHeaderAdapter.LiveHeaderViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", OverlayImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveHeaderAdapter.LiveHeaderViewHolder target = this.target;
    // A second unbind call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
