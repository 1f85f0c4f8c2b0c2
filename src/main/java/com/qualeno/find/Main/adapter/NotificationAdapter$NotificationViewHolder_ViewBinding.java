/*
 * Attaches and releases the timeTv and countTv fields of
 * NotificationAdapter.NotificationViewHolder.
 */
package com.qualeno.find.Main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.find.AppResources;

public class NotificationAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.NotificationViewHolder target;

  @UiThread
  public NotificationAdapter$NotificationViewHolder_ViewBinding(NotificationAdapter.NotificationViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required and typed, so a missing ID or a view that is not a TextView throws
    // IllegalStateException naming the field.
    target.timeTv = Utils.findRequiredViewAsType(source, AppResources.identifier.timeTv, "field 'timeTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, AppResources.identifier.countTv, "field 'countTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapter.NotificationViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here rather than nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.countTv = null;
  }
}
