/*
 * Looks up the five views a search-history row holder needs from its row view and assigns them to
 * the holder's fields, then sets them back to null on unbind. The constructor has to run before
 * the holder's bind code touches any of those fields. Each binding instance can be unbound once.
 */
package com.qualeno.quotes.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.quotes.R;

public class QuotesSearchHistoryAdapter$QuotesSearchHistoryViewHolder_ViewBinding implements Unbinder {
  private QuotesSearchHistoryAdapter.QuotesSearchHistoryViewHolder target;

  public QuotesSearchHistoryAdapter$QuotesSearchHistoryViewHolder_ViewBinding(QuotesSearchHistoryAdapter.QuotesSearchHistoryViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the row or the
    // view found there has another type.
    target.mTvStockName = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'mTvStockName'", TextView.class);
    target.mTvStockSymbol = Utils.findRequiredViewAsType(source, R.id.tv_stock_symbol, "field 'mTvStockSymbol'", TextView.class);
    target.mIcChangeSymbol = Utils.findRequiredViewAsType(source, R.id.ic_search_history_change_symbol, "field 'mIcChangeSymbol'", IconView.class);
    target.mTvChangeContent = Utils.findRequiredViewAsType(source, R.id.ic_search_history_change_text, "field 'mTvChangeContent'", TextView.class);
    target.mRlCustomChange = Utils.findRequiredViewAsType(source, R.id.rl_custom_change, "field 'mRlCustomChange'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QuotesSearchHistoryAdapter.QuotesSearchHistoryViewHolder target = this.target;
    // The target is cleared before the fields are, so a second call finds it null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStockName = null;
    target.mTvStockSymbol = null;
    target.mIcChangeSymbol = null;
    target.mTvChangeContent = null;
    target.mRlCustomChange = null;
  }
}
