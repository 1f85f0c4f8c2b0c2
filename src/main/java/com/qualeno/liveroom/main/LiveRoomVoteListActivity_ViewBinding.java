/*
 * Fills the activity's ptrRecyclerView field from the given view when constructed and clears it in
 * unbind. Construct first, then unbind once.
 */
package com.qualeno.liveroom.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.liveroom.R;

/**
 * ButterKnife 10 binding of LiveRoomVoteListActivity: the pull-to-refresh list of votes.
 */
public class LiveRoomVoteListActivity_ViewBinding implements Unbinder {
  private LiveRoomVoteListActivity target;

  public LiveRoomVoteListActivity_ViewBinding(LiveRoomVoteListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if srv_layout is missing or is not a
    // PullToRefreshCustomRecyclerView; the message names the field.
    target.ptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.srv_layout, "field 'ptrRecyclerView'", com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveRoomVoteListActivity target = this.target;
    // A second unbind throws here instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrRecyclerView = null;
  }
}
