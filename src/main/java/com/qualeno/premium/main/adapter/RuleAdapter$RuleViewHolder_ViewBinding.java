/*
 * Connects RuleAdapter.RuleViewHolder's title and content fields to their views under the source
 * view, failing if either id is missing or of the wrong type. It clears both fields on unbind.
 */
package com.qualeno.premium.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.premium.R;

public class RuleAdapter$RuleViewHolder_ViewBinding implements Unbinder {
  private RuleAdapter.RuleViewHolder target;

  public RuleAdapter$RuleViewHolder_ViewBinding(RuleAdapter.RuleViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RuleAdapter.RuleViewHolder target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
  }
}
