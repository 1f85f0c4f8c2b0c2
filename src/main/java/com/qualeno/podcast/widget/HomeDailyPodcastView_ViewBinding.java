/*
 * Connects the ten view fields of a HomeDailyPodcastView to children found by resource id under a
 * source view, and later releases them. Construction looks up each id through
 * Utils.findRequiredViewAsType, which fails if a view is absent or of the wrong type. unbind nulls
 * the same fields and can run only once, because it clears target first and a later call finds it
 * null.
 */
package com.qualeno.podcast.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.podcast.R;

public class HomeDailyPodcastView_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the binding as released.
   */
  private HomeDailyPodcastView target;

  public HomeDailyPodcastView_ViewBinding(HomeDailyPodcastView target) {
    // The single-argument form searches the target's own hierarchy, so the view must already hold
    // its inflated children.
    this(target, target);
  }

  public HomeDailyPodcastView_ViewBinding(HomeDailyPodcastView target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", OverlayImageView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.totalCount = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'totalCount'", IconView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", IconView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", LinearLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.topParent = Utils.findRequiredViewAsType(source, R.id.top_parent, "field 'topParent'", LinearLayout.class);
    target.bottomParent = Utils.findRequiredViewAsType(source, R.id.bottom_parent, "field 'bottomParent'", LinearLayout.class);
    target.play_tv = Utils.findRequiredViewAsType(source, R.id.play_tv, "field 'play_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeDailyPodcastView target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.subTitle = null;
    target.title = null;
    target.totalCount = null;
    target.totalTime = null;
    target.play = null;
    target.parent = null;
    target.topParent = null;
    target.bottomParent = null;
    target.play_tv = null;
  }
}
