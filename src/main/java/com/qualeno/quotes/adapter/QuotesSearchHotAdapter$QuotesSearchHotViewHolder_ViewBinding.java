/*
 * Finds the rank-number and title views in a hot-search row and assigns them to the holder, and
 * clears both on unbind.
 */
package com.qualeno.quotes.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

public class QuotesSearchHotAdapter$QuotesSearchHotViewHolder_ViewBinding implements Unbinder {
  private QuotesSearchHotAdapter.QuotesSearchHotViewHolder target;

  public QuotesSearchHotAdapter$QuotesSearchHotViewHolder_ViewBinding(QuotesSearchHotAdapter.QuotesSearchHotViewHolder target,
      View source) {
    this.target = target;

    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.mTvSearchHotName = Utils.findRequiredViewAsType(source, R.id.tv_search_hot_name, "field 'mTvSearchHotName'", TextView.class);
  }

  @Override
  public void unbind() {
    QuotesSearchHotAdapter.QuotesSearchHotViewHolder target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.number = null;
    target.mTvSearchHotName = null;
  }
}
