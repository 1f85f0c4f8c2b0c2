/*
 * Fills and clears the two text-view fields of a FollowToast; the constructor finds each one by id
 * in the given view and fails when either is missing or has another type.
 */
package com.qualeno.follow.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.follow.R;

public class FollowToast_ViewBinding implements Unbinder {
  private FollowToast target;

  public FollowToast_ViewBinding(FollowToast target, View source) {
    this.target = target;

    target.followStatus = Utils.findRequiredViewAsType(source, R.id.follow_status, "field 'followStatus'", TextView.class);
    target.followDesc = Utils.findRequiredViewAsType(source, R.id.follow_desc, "field 'followDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    FollowToast target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followStatus = null;
    target.followDesc = null;
  }
}
