/*
 * Fills the two view fields of ShortVideoRelatedFragment from a root view and clears them on
 * unbind. Utils throws if either id is missing or has the wrong type. unbind nulls target, so a
 * second call throws IllegalStateException.
 */
package com.qualeno.liveroom.sub;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.liveroom.R;

public class ShortVideoRelatedFragment_ViewBinding implements Unbinder {
  private ShortVideoRelatedFragment target;

  public ShortVideoRelatedFragment_ViewBinding(ShortVideoRelatedFragment target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", WscnMediaView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShortVideoRelatedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.parentLayout = null;
  }
}
