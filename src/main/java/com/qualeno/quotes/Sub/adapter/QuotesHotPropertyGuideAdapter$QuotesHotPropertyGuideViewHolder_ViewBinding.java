/*
 * Binds the five views of a QuotesHotPropertyGuideViewHolder to their layout ids and clears them
 * again. The constructor looks up each view under source and stores it on the holder. unbind nulls
 * the same fields and can succeed only once.
 */
package com.qualeno.quotes.Sub.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

public class QuotesHotPropertyGuideAdapter$QuotesHotPropertyGuideViewHolder_ViewBinding implements Unbinder {
  private QuotesHotPropertyGuideAdapter.QuotesHotPropertyGuideViewHolder target;

  @UiThread
  public QuotesHotPropertyGuideAdapter$QuotesHotPropertyGuideViewHolder_ViewBinding(
      QuotesHotPropertyGuideAdapter.QuotesHotPropertyGuideViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.mTvName = Utils.findRequiredViewAsType(source, R.Ids.tv_stock_name, "field 'mTvName'", TextView.class);
    target.mTvSymbol = Utils.findRequiredViewAsType(source, R.Ids.tv_stock_symbol, "field 'mTvSymbol'", TextView.class);
    target.mIconCheck = Utils.findRequiredViewAsType(source, R.Ids.icon_check, "field 'mIconCheck'", TextView.class);
    target.mRlViewParent = Utils.findRequiredViewAsType(source, R.Ids.rl_view_parent, "field 'mRlViewParent'", RelativeLayout.class);
    // A plain View lookup with no type check, matching the View field.
    target.mViewLine = Utils.findRequiredView(source, R.Ids.view_line_vertical, "field 'mViewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotesHotPropertyGuideAdapter.QuotesHotPropertyGuideViewHolder target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to its views.
    target.mTvName = null;
    target.mTvSymbol = null;
    target.mIconCheck = null;
    target.mRlViewParent = null;
    target.mViewLine = null;
  }
}
