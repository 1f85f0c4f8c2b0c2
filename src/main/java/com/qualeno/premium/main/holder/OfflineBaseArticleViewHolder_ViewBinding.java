/*
 * Finds the three views of the read-only offline row by id and stores them in the holder's fields,
 * then nulls them on unbind. Construction belongs on the UI thread and needs every id to be
 * present in the source view.
 */
package com.qualeno.premium.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.ResourceIds;

public class OfflineBaseArticleViewHolder_ViewBinding implements Unbinder {
  private OfflineBaseArticleViewHolder target;

  @UiThread
  public OfflineBaseArticleViewHolder_ViewBinding(OfflineBaseArticleViewHolder target, View source) {
    this.target = target;

    // Throws when an id is absent or the view is of another class, so a mismatched layout fails at
    // construction.
    target.image = Utils.findRequiredViewAsType(source, ResourceIds.id.image, "field 'image'", WscnImageView.class);
    target.time = Utils.findRequiredViewAsType(source, ResourceIds.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, ResourceIds.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineBaseArticleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.image = null;
    target.time = null;
    target.content = null;
  }
}
