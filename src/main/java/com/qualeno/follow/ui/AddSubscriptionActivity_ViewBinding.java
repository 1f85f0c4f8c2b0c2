/*
 * Finds the activity's two recycler views by id, assigns them to its fields, and clears those
 * fields on unbind.
 */
package com.qualeno.follow.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.follow.R;

public class AddSubscriptionActivity_ViewBinding implements Unbinder {
  private AddSubscriptionActivity target;

  public AddSubscriptionActivity_ViewBinding(AddSubscriptionActivity target) {
    // This form searches the window's decor view, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public AddSubscriptionActivity_ViewBinding(AddSubscriptionActivity target, View source) {
    this.target = target;

    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", CustomRecycleView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", CustomRecycleView.class);
  }

  @Override
  public void unbind() {
    AddSubscriptionActivity target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null before it
    // clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.category = null;
    target.content = null;
  }
}
