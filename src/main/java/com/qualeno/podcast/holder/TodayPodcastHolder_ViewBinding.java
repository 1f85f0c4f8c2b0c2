/*
 * Fills six view fields of a TodayPodcastHolder from the source view by id, failing if any id is
 * missing, and attaches a click listener on the play-all view that calls responseToPlayAll. unbind
 * nulls those fields, removes the listener and drops the kept play-all reference. The target is
 * cleared first, so a second unbind throws.
 */
package com.qualeno.podcast.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.podcast.R;

public class TodayPodcastHolder_ViewBinding implements Unbinder {
  private TodayPodcastHolder target;

  /**
   * Kept only so unbind can remove the click listener, since the holder has no field for this
   * view.
   */
  private View playAllView;

  public TodayPodcastHolder_ViewBinding(final TodayPodcastHolder target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", WscnImageView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.childRv = Utils.findRequiredViewAsType(source, R.id.childRv, "field 'childRv'", CustomRecycleView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.play_all, "method 'responseToPlayAll'");
    playAllView = view;
    // DebouncingOnClickListener ignores clicks that come too close together, so one quick double
    // tap does not load and resume the playlist twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToPlayAll();
      }
    });
  }

  @Override
  public void unbind() {
    TodayPodcastHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.subTitle = null;
    target.title = null;
    target.progressbar = null;
    target.childRv = null;
    target.parent = null;

    playAllView.setOnClickListener(null);
    playAllView = null;
  }
}
