/*
 * Finds the fragment's five row views in its root view when constructed and nulls them in unbind.
 * Each lookup throws if its id is absent, so all five ids must stay in the layout.
 */
package com.qualeno.liveroom.sub;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.liveroom.R;

/**
 * ButterKnife 10 binding of LiveRoomProfileFragment: the five rows of the room description, each a title and a content text.
 */
public class LiveRoomProfileFragment_ViewBinding implements Unbinder {
  private LiveRoomProfileFragment target;

  public LiveRoomProfileFragment_ViewBinding(LiveRoomProfileFragment target, View source) {
    this.target = target;

    // The rows are taken as plain View, without a type check.
    target.theme = Utils.findRequiredView(source, R.id.theme, "field 'theme'");
    target.time = Utils.findRequiredView(source, R.id.time, "field 'time'");
    target.guest = Utils.findRequiredView(source, R.id.guest, "field 'guest'");
    target.master = Utils.findRequiredView(source, R.id.master, "field 'master'");
    target.intro = Utils.findRequiredView(source, R.id.intro, "field 'intro'");
  }

  @Override
  public void unbind() {
    LiveRoomProfileFragment target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.theme = null;
    target.time = null;
    target.guest = null;
    target.master = null;
    target.intro = null;
  }
}
