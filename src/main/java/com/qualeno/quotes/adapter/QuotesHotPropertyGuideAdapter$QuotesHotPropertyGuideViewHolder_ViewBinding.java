/*
 * Binds and later releases the view fields of the hot-property guide view holder. The constructor
 * looks up each view by resource id inside the given source view and stores it on the target,
 * failing if a view is missing or has the wrong type. unbind then clears every field and the
 * stored target, so each binding can be released only once.
 */
package com.qualeno.quotes.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

public class QuotesHotPropertyGuideAdapter$QuotesHotPropertyGuideViewHolder_ViewBinding implements Unbinder {
  private QuotesHotPropertyGuideAdapter.QuotesHotPropertyGuideViewHolder target;

  @UiThread
  public QuotesHotPropertyGuideAdapter$QuotesHotPropertyGuideViewHolder_ViewBinding(QuotesHotPropertyGuideAdapter.QuotesHotPropertyGuideViewHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'mTvName'", TextView.class);
    target.mTvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_stock_symbol, "field 'mTvSymbol'", TextView.class);
    target.mIconCheck = Utils.findRequiredViewAsType(source, R.id.icon_check, "field 'mIconCheck'", TextView.class);
    target.mRlViewParent = Utils.findRequiredViewAsType(source, R.id.rl_view_parent, "field 'mRlViewParent'", RelativeLayout.class);
    // The vertical divider is kept as a plain View, so only its presence is checked, not its type.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line_vertical, "field 'mViewLine'");
  }

  @Override
  public void unbind() {
    QuotesHotPropertyGuideAdapter.QuotesHotPropertyGuideViewHolder target = this.target;
    // A second unbind call finds the target already null and throws, so the same binding must not
    // be released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvSymbol = null;
    target.mIconCheck = null;
    target.mRlViewParent = null;
    target.mViewLine = null;
  }
}
