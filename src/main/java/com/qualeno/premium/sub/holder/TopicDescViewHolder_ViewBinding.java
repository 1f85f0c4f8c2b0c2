package com.qualeno.premium.sub.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.ImageHtmlLayout;
import com.qualeno.premium.R;

/**
 * Fills and clears TopicDescViewHolder.topicDesc. The constructor throws if R.id.topicDesc is
 * missing from the source view or is not an ImageHtmlLayout. unbind can run once only, since the
 * cleared target makes a second call throw.
 */
public class TopicDescViewHolder_ViewBinding implements Unbinder {
  private TopicDescViewHolder target;

  public TopicDescViewHolder_ViewBinding(TopicDescViewHolder target, View source) {
    this.target = target;

    target.topicDesc = Utils.findRequiredViewAsType(source, R.id.topicDesc, "field 'topicDesc'", ImageHtmlLayout.class);
  }

  @Override
  public void unbind() {
    TopicDescViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicDesc = null;
  }
}
