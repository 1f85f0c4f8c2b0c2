/*
 * Connects the category holder's two view fields to views in its row layout by id, and clears them
 * again on unbind.
 */
package com.qualeno.follow.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.follow.R;

public class AddSubscriptionCategoryViewHolder_ViewBinding implements Unbinder {
  private AddSubscriptionCategoryViewHolder target;

  public AddSubscriptionCategoryViewHolder_ViewBinding(AddSubscriptionCategoryViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, so a missing view fails when
    // the holder is bound rather than later.
    target.blueLine = Utils.findRequiredView(source, R.id.blue_line, "field 'blueLine'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    AddSubscriptionCategoryViewHolder target = this.target;
    // unbind works only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blueLine = null;
    target.title = null;
  }
}
