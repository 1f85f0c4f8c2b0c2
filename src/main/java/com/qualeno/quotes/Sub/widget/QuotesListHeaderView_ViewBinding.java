/*
 * Looks up the views in a QuotesListHeaderView's layout, stores them in the header's fields, and
 * clears those fields again on unbind. Each lookup goes through Utils.findRequiredViewAsType,
 * which throws when the id is missing or the view has another type, and names the field in the
 * message. unbind clears the stored target before the fields, so the binding can be released only
 * once.
 */
package com.qualeno.quotes.Sub.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

public class QuotesListHeaderView_ViewBinding implements Unbinder {
  private QuotesListHeaderView target;

  @UiThread
  public QuotesListHeaderView_ViewBinding(QuotesListHeaderView target) {
    // The header is itself a View, so it serves as both the object being filled and the root
    // searched for ids.
    this(target, target);
  }

  @UiThread
  public QuotesListHeaderView_ViewBinding(QuotesListHeaderView target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.Ids.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.Ids.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvChangeRate = Utils.findRequiredViewAsType(source, R.Ids.tv_change_rate, "field 'mTvChangeRate'", TextView.class);
    target.mTvChange = Utils.findRequiredViewAsType(source, R.Ids.tv_change, "field 'mTvChange'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.Ids.ll_item, "field 'itemLayout'", LinearLayout.class);
    // This one is kept as a plain View with no type check, but it still must exist under source or
    // the lookup throws.
    target.viewBottomShadow = Utils.findRequiredView(source, R.Ids.view_bottom_shadow, "field 'viewBottomShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotesListHeaderView target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvPrice = null;
    target.mTvChangeRate = null;
    target.mTvChange = null;
    target.itemLayout = null;
    target.viewBottomShadow = null;
  }
}
