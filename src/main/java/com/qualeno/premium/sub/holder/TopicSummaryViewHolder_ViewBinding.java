package com.qualeno.premium.sub.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.ImageHtmlLayout;
import com.qualeno.premium.R;

/**
 * Fills and clears TopicSummaryViewHolder.topicDesc. It looks up R.id.topicDesc as an
 * ImageHtmlLayout, which throws when that view is absent. unbind nulls the field, and a repeated
 * unbind throws because the target is already gone.
 */
public class TopicSummaryViewHolder_ViewBinding implements Unbinder {
  private TopicSummaryViewHolder target;

  public TopicSummaryViewHolder_ViewBinding(TopicSummaryViewHolder target, View source) {
    this.target = target;

    target.topicDesc = Utils.findRequiredViewAsType(source, R.id.topicDesc, "field 'topicDesc'", ImageHtmlLayout.class);
  }

  @Override
  public void unbind() {
    TopicSummaryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicDesc = null;
  }
}
