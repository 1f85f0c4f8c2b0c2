/*
 * Wires the four views of a podcast child row into a PodcastChildViewHolder and clears them again.
 * The constructor finds each view in the source view by id and casts it to the field's type,
 * failing if one is missing. unbind nulls the same fields and drops the target first, so a second
 * unbind throws instead of running twice.
 */
package com.qualeno.podcast.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.podcast.R;

public class PodcastChildViewHolder_ViewBinding implements Unbinder {
  private PodcastChildViewHolder target;

  public PodcastChildViewHolder_ViewBinding(PodcastChildViewHolder target, View source) {
    this.target = target;

    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", IconView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PodcastChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.num = null;
    target.time = null;
    target.title = null;
    target.subTitle = null;
  }
}
