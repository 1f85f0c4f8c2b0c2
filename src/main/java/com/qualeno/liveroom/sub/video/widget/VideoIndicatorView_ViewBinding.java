/*
 * ButterKnife binder that fills the five VideoIndicatorView fields by id from a source view and
 * nulls them again on unbind. Each lookup throws if the id is missing or the view has another
 * type.
 */
package com.qualeno.liveroom.sub.video.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CheckIconView;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.liveroom.R;

public class VideoIndicatorView_ViewBinding implements Unbinder {
  private VideoIndicatorView target;

  public VideoIndicatorView_ViewBinding(VideoIndicatorView target) {
    // The view is its own source, so ids are searched among the children it inflated.
    this(target, target);
  }

  public VideoIndicatorView_ViewBinding(VideoIndicatorView target, View source) {
    this.target = target;

    target.liveRoomBack = Utils.findRequiredViewAsType(source, R.id.liveroom_back, "field 'liveRoomBack'", IconView.class);
    target.liveRoomShare = Utils.findRequiredViewAsType(source, R.id.liveroom_share, "field 'liveRoomShare'", IconView.class);
    target.liveRoomFav = Utils.findRequiredViewAsType(source, R.id.liveroom_fav, "field 'liveRoomFav'", CheckIconView.class);
    target.liveRoomTitle = Utils.findRequiredViewAsType(source, R.id.liveroom_title, "field 'liveRoomTitle'", TextView.class);
    target.liveRoomMore = Utils.findRequiredViewAsType(source, R.id.liveroom_more, "field 'liveRoomMore'", IconView.class);
  }

  @Override
  public void unbind() {
    VideoIndicatorView target = this.target;
    // Unbinding twice throws, because target is nulled on the first call before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveRoomBack = null;
    target.liveRoomShare = null;
    target.liveRoomFav = null;
    target.liveRoomTitle = null;
    target.liveRoomMore = null;
  }
}
