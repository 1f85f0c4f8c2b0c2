/*
 * Binds a hot-search row holder to its two text views and later releases them. The constructor
 * looks up each required view by id inside the source view and stores it on the holder's fields.
 * unbind clears those fields and may run only once per binding.
 */
package com.qualeno.quotes.Sub.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

public class QuotesSearchHotAdapter$QuotesSearchHotViewHolder_ViewBinding implements Unbinder {
  private QuotesSearchHotAdapter.QuotesSearchHotViewHolder target;

  @UiThread
  public QuotesSearchHotAdapter$QuotesSearchHotViewHolder_ViewBinding(
      QuotesSearchHotAdapter.QuotesSearchHotViewHolder target, View source) {
    this.target = target;

    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.mTvSearchHotName = Utils.findRequiredViewAsType(source, R.id.tv_search_hot_name, "field 'mTvSearchHotName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotesSearchHotAdapter.QuotesSearchHotViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.number = null;
    target.mTvSearchHotName = null;
  }
}
