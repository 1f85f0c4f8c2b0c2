/*
 * Binds the five views of a QuotesSearchHistoryViewHolder under the given source view and clears
 * them in unbind. Each lookup is by layout id with a type check. The stored target is dropped on
 * unbind, so a second call throws IllegalStateException.
 */
package com.qualeno.quotes.Sub.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.quotes.R;

public class QuotesSearchHistoryAdapter$QuotesSearchHistoryViewHolder_ViewBinding implements Unbinder {
  private QuotesSearchHistoryAdapter.QuotesSearchHistoryViewHolder target;

  @UiThread
  public QuotesSearchHistoryAdapter$QuotesSearchHistoryViewHolder_ViewBinding(
      QuotesSearchHistoryAdapter.QuotesSearchHistoryViewHolder target, View source) {
    this.target = target;

    target.mTvStockName = Utils.findRequiredViewAsType(source, R.Ids.tv_stock_name, "field 'mTvStockName'", TextView.class);
    target.mTvStockSymbol = Utils.findRequiredViewAsType(source, R.Ids.tv_stock_symbol, "field 'mTvStockSymbol'", TextView.class);
    // The change symbol is looked up as an IconView, so the layout must use that class at this id.
    target.mIcChangeSymbol = Utils.findRequiredViewAsType(source, R.Ids.ic_search_history_change_symbol, "field 'mIcChangeSymbol'", IconView.class);
    // Although the id starts with ic_, the view there must be a TextView for the content text.
    target.mTvChangeContent = Utils.findRequiredViewAsType(source, R.Ids.ic_search_history_change_text, "field 'mTvChangeContent'", TextView.class);
    target.mRlCustomChange = Utils.findRequiredViewAsType(source, R.Ids.rl_custom_change, "field 'mRlCustomChange'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotesSearchHistoryAdapter.QuotesSearchHistoryViewHolder target = this.target;
    // Copying target into a local first lets the fields be cleared after this.target is set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the holder's view references.
    target.mTvStockName = null;
    target.mTvStockSymbol = null;
    target.mIcChangeSymbol = null;
    target.mTvChangeContent = null;
    target.mRlCustomChange = null;
  }
}
