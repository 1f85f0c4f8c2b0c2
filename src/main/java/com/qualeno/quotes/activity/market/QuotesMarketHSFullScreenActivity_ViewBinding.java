/*
 * Binds QuotesMarketHSFullScreenActivity.fullView to the required R.id.fullView, typed as
 * AFullView, found under the given root or else the window's decor view; unbind then nulls the
 * field and drops the activity reference.
 */
package com.qualeno.quotes.activity.market;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;
import com.zaltenia.marketlibrary.ui.national.full.AFullView;

public class QuotesMarketHSFullScreenActivity_ViewBinding implements Unbinder {
  private QuotesMarketHSFullScreenActivity target;

  public QuotesMarketHSFullScreenActivity_ViewBinding(QuotesMarketHSFullScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuotesMarketHSFullScreenActivity_ViewBinding(QuotesMarketHSFullScreenActivity target,
      View source) {
    this.target = target;

    target.fullView = Utils.findRequiredViewAsType(source, R.id.fullView, "field 'fullView'", AFullView.class);
  }

  @Override
  public void unbind() {
    QuotesMarketHSFullScreenActivity target = this.target;
    // Because target is cleared on the first call, calling unbind twice throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullView = null;
  }
}
