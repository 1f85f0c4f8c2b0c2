/*
 * Assigns MiddleDiscussionViewHolder's titleTv and sort from the item view, failing with an
 * exception naming the field if a view is missing or of the wrong type, and nulls both fields on
 * unbind.
 */
package com.qualeno.interactive.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.interactive.R;

public class MiddleDiscussionViewHolder_ViewBinding implements Unbinder {
  private MiddleDiscussionViewHolder target;

  public MiddleDiscussionViewHolder_ViewBinding(MiddleDiscussionViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.sort = Utils.findRequiredViewAsType(source, R.id.sort, "field 'sort'", IconView.class);
  }

  @Override
  public void unbind() {
    MiddleDiscussionViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.sort = null;
  }
}
