/*
 * Fills the play activity's title bar and video view from a root view and clears them again on
 * unbind.
 */
package com.qualeno.podcast.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.podcast.R;
import com.qualeno.podcast.widget.PodcastVideoView;

public class PodcastPlayActivity_ViewBinding implements Unbinder {
  private PodcastPlayActivity target;

  public PodcastPlayActivity_ViewBinding(PodcastPlayActivity target) {
    // Without an explicit root, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PodcastPlayActivity_ViewBinding(PodcastPlayActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", PodcastVideoView.class);
  }

  @Override
  public void unbind() {
    PodcastPlayActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.videoView = null;
  }
}
