/*
 * Supplies the binder for search rows: bind takes the holder, a finder and the source object and
 * returns a SearchStockAdapter$SearchStockViewHolder_Unbinder built from them, which later
 * releases the binding.
 */
package com.qualeno.quotes.Main.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchStockAdapter$SearchStockViewHolder_ViewBinder
  implements ViewBinder<SearchStockAdapter.SearchStockViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final SearchStockAdapter.SearchStockViewHolder target,
      Object source) {
    return new SearchStockAdapter$SearchStockViewHolder_Unbinder<>(target, finder, source);
  }
}
