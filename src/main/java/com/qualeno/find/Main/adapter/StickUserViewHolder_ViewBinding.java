/*
 * Binds StickUserViewHolder's single parentInfoTv field to the view with the matching id in
 * source, and nulls it on unbind. A second unbind throws because the stored target has already
 * been cleared.
 */
package com.qualeno.find.Main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.find.AppResources.IdRes;

public class StickUserViewHolder_ViewBinding implements Unbinder {
  private StickUserViewHolder target;

  @UiThread
  public StickUserViewHolder_ViewBinding(StickUserViewHolder target, View source) {
    this.target = target;

    // Construction fails if source has no view with this id, or if that view is not a TextView.
    target.parentInfoTv = Utils.findRequiredViewAsType(source, IdRes.parentInfoTv, "field 'parentInfoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentInfoTv = null;
  }
}
