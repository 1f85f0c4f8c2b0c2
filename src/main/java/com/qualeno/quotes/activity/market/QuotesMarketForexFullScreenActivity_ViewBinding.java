/*
 * Binds the fullView field of QuotesMarketForexFullScreenActivity to the view with id fullView and
 * clears that field again on unbind.
 */
package com.qualeno.quotes.activity.market;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;
import com.zaltenia.marketlibrary.ui.foreign.full.ForexFullView;

public class QuotesMarketForexFullScreenActivity_ViewBinding implements Unbinder {
  private QuotesMarketForexFullScreenActivity target;

  public QuotesMarketForexFullScreenActivity_ViewBinding(
      QuotesMarketForexFullScreenActivity target) {
    // With no explicit source, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public QuotesMarketForexFullScreenActivity_ViewBinding(QuotesMarketForexFullScreenActivity target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the view is missing or is not a ForexFullView.
    target.fullView = Utils.findRequiredViewAsType(source, R.id.fullView, "field 'fullView'", ForexFullView.class);
  }

  @Override
  public void unbind() {
    QuotesMarketForexFullScreenActivity target = this.target;
    // A second unbind throws because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullView = null;
  }
}
