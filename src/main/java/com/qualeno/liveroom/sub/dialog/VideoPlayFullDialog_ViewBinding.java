/*
 * Sets the dialog's videoView field from the bound layout and clears that field again on unbind.
 */
package com.qualeno.liveroom.sub.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.liveroom.R;

public class VideoPlayFullDialog_ViewBinding implements Unbinder {
  private VideoPlayFullDialog target;

  public VideoPlayFullDialog_ViewBinding(VideoPlayFullDialog target, View source) {
    this.target = target;

    // Throws if R.id.videoView is missing or is not a WscnMediaView.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", WscnMediaView.class);
  }

  @Override
  public void unbind() {
    VideoPlayFullDialog target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
  }
}
