/*
 * Finds the holder's two TextViews, the summary and the update time, in a source view by id and
 * assigns them to its fields, then clears both on unbind. Both lookups are required, so a layout
 * missing either id fails when the binding is built. unbind may run only once before it throws
 * IllegalStateException.
 */
package com.qualeno.topic.main.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.topic.R;

public class TopicSummaryViewHolder_ViewBinding implements Unbinder {
  private TopicSummaryViewHolder target;

  public TopicSummaryViewHolder_ViewBinding(TopicSummaryViewHolder target, View source) {
    this.target = target;

    target.summaryTv = Utils.findRequiredViewAsType(source, R.id.summaryTv, "field 'summaryTv'", TextView.class);
    target.updateTimeTv = Utils.findRequiredViewAsType(source, R.id.updateTime, "field 'updateTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicSummaryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.summaryTv = null;
    target.updateTimeTv = null;
  }
}
