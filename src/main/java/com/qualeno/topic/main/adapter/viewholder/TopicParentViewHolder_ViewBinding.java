/*
 * Finds the heading TextView in a source view by id and assigns it to the holder, then clears it
 * on unbind. A missing id fails when the binding is built, and a second unbind throws
 * IllegalStateException.
 */
package com.qualeno.topic.main.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.topic.R;

public class TopicParentViewHolder_ViewBinding implements Unbinder {
  private TopicParentViewHolder target;

  public TopicParentViewHolder_ViewBinding(TopicParentViewHolder target, View source) {
    this.target = target;

    target.parentTv = Utils.findRequiredViewAsType(source, R.id.parentTv, "field 'parentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicParentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentTv = null;
  }
}
