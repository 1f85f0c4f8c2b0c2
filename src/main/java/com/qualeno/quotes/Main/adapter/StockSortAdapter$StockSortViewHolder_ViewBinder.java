/*
 * Supplies the binder for sort rows: bind returns a StockSortAdapter$StockSortViewHolder_Unbinder
 * made from the holder, finder and source, which releases the binding later.
 */
package com.qualeno.quotes.Main.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StockSortAdapter$StockSortViewHolder_ViewBinder
  implements ViewBinder<StockSortAdapter.StockSortViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final StockSortAdapter.StockSortViewHolder target,
      Object source) {
    return new StockSortAdapter$StockSortViewHolder_Unbinder<>(target, finder, source);
  }
}
