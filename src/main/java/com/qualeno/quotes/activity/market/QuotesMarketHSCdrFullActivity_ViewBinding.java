/*
 * Binds QuotesMarketHSCdrFullActivity.fullView by finding the required R.id.fullView as an
 * ACdrFullView under a root view, which is the window's decor view when none is given; unbind
 * clears both that field and the held activity.
 */
package com.qualeno.quotes.activity.market;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;
import com.zaltenia.marketlibrary.ui.national.full.cdr.ACdrFullView;

public class QuotesMarketHSCdrFullActivity_ViewBinding implements Unbinder {
  private QuotesMarketHSCdrFullActivity target;

  public QuotesMarketHSCdrFullActivity_ViewBinding(QuotesMarketHSCdrFullActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuotesMarketHSCdrFullActivity_ViewBinding(QuotesMarketHSCdrFullActivity target,
      View source) {
    this.target = target;

    target.fullView = Utils.findRequiredViewAsType(source, R.id.fullView, "field 'fullView'", ACdrFullView.class);
  }

  @Override
  public void unbind() {
    QuotesMarketHSCdrFullActivity target = this.target;
    // The activity reference is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullView = null;
  }
}
