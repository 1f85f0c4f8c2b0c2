/*
 * Looks up the stock name, code, middle and time views of a QuotesHKCalendarVH in its item view
 * and assigns them to the holder's fields. Each lookup is required and type-checked as a TextView,
 * so a missing or mismatched id fails at construction. unbind clears the four fields again.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

public class QuotesHKCalendarVH_ViewBinding implements Unbinder {
  private QuotesHKCalendarVH target;

  public QuotesHKCalendarVH_ViewBinding(QuotesHKCalendarVH target, View source) {
    this.target = target;

    target.tvStockName = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'tvStockName'", TextView.class);
    target.tvStockCode = Utils.findRequiredViewAsType(source, R.id.tv_stock_code, "field 'tvStockCode'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    QuotesHKCalendarVH target = this.target;
    // target is nulled on the first unbind, so a repeated call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStockName = null;
    target.tvStockCode = null;
    target.tvCenter = null;
    target.tvTime = null;
  }
}
