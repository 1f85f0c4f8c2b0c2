/*
 * Finds the six views of a sortable watchlist row and assigns them to the holder: the tappable
 * title area, the name and code texts, and the check, pin and drag icons. unbind clears all six.
 */
package com.qualeno.quotes.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.quotes.R;

public class QuotesStockSortAdapter$QuotesStockSortVH_ViewBinding implements Unbinder {
  private QuotesStockSortAdapter.QuotesStockSortVH target;

  public QuotesStockSortAdapter$QuotesStockSortVH_ViewBinding(QuotesStockSortAdapter.QuotesStockSortVH target,
      View source) {
    this.target = target;

    // Taken as a plain View because the holder only sets a click listener on it.
    target.rlTitles = Utils.findRequiredView(source, R.id.rl_titles, "field 'rlTitles'");
    target.textData = Utils.findRequiredViewAsType(source, R.id.title, "field 'textData'", TextView.class);
    target.symbolTv = Utils.findRequiredViewAsType(source, R.id.prodCode, "field 'symbolTv'", TextView.class);
    target.mIconCheck = Utils.findRequiredViewAsType(source, R.id.icon_check, "field 'mIconCheck'", IconView.class);
    target.mIconStick = Utils.findRequiredViewAsType(source, R.id.icon_stick, "field 'mIconStick'", IconView.class);
    target.mIconDrag = Utils.findRequiredViewAsType(source, R.id.icon_drag, "field 'mIconDrag'", IconView.class);
  }

  @Override
  public void unbind() {
    QuotesStockSortAdapter.QuotesStockSortVH target = this.target;
    // A repeated unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitles = null;
    target.textData = null;
    target.symbolTv = null;
    target.mIconCheck = null;
    target.mIconStick = null;
    target.mIconDrag = null;
  }
}
