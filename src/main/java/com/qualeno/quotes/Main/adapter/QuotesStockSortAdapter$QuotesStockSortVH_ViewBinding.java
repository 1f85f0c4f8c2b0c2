/*
 * Attaches the six views of a stock-sort row holder from the source view: rlTitles as a plain View
 * and the others cast to their field types. unbind clears every field and marks the binding as
 * finished.
 */
package com.qualeno.quotes.Main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.quotes.R;

public class QuotesStockSortAdapter$QuotesStockSortVH_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which makes a second unbind fail.
   */
  private QuotesStockSortAdapter.QuotesStockSortVH target;

  @UiThread
  public QuotesStockSortAdapter$QuotesStockSortVH_ViewBinding(QuotesStockSortAdapter.QuotesStockSortVH target,
      View source) {
    this.target = target;

    // No cast is needed because the field's type is View; a missing id still fails with the field
    // named.
    target.rlTitles = Utils.findRequiredView(source, R.id.rl_titles, "field 'rlTitles'");
    target.textData = Utils.findRequiredViewAsType(source, R.id.title, "field 'textData'", TextView.class);
    target.symbolTv = Utils.findRequiredViewAsType(source, R.id.prodCode, "field 'symbolTv'", TextView.class);
    target.mIconCheck = Utils.findRequiredViewAsType(source, R.id.icon_check, "field 'mIconCheck'", IconView.class);
    target.mIconStick = Utils.findRequiredViewAsType(source, R.id.icon_stick, "field 'mIconStick'", IconView.class);
    target.mIconDrag = Utils.findRequiredViewAsType(source, R.id.icon_drag, "field 'mIconDrag'", IconView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotesStockSortAdapter.QuotesStockSortVH target = this.target;
    // Thrown when unbind is called a second time on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's hold on the row's views.
    target.rlTitles = null;
    target.textData = null;
    target.symbolTv = null;
    target.mIconCheck = null;
    target.mIconStick = null;
    target.mIconDrag = null;
  }
}
