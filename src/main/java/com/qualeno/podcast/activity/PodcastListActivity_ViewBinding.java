/*
 * Fills the list activity's top view, recycler view and seven-day panel from a root view and
 * clears them again on unbind.
 */
package com.qualeno.podcast.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.podcast.R;
import com.qualeno.podcast.widget.PodcastListSevenView;
import com.qualeno.podcast.widget.PodcastListTopView;

public class PodcastListActivity_ViewBinding implements Unbinder {
  private PodcastListActivity target;

  public PodcastListActivity_ViewBinding(PodcastListActivity target) {
    // Without an explicit root, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PodcastListActivity_ViewBinding(PodcastListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in its message.
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", PodcastListTopView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", CustomRecycleView.class);
    target.sevenView = Utils.findRequiredViewAsType(source, R.id.sevenView, "field 'sevenView'", PodcastListSevenView.class);
  }

  @Override
  public void unbind() {
    PodcastListActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.recycleView = null;
    target.sevenView = null;
  }
}
