/*
 * Binds a group header holder to its title, "more" and arrow text views and later releases them.
 * The constructor finds each required view by id inside the source view and assigns it to the
 * holder. unbind nulls all three fields and is allowed only once per binding.
 */
package com.qualeno.quotes.Sub.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

public class QuotesNormalGroupVH_ViewBinding implements Unbinder {
  private QuotesNormalGroupVH target;

  @UiThread
  public QuotesNormalGroupVH_ViewBinding(QuotesNormalGroupVH target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.iconMore = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'iconMore'", TextView.class);
    target.iconArrow = Utils.findRequiredViewAsType(source, R.id.icon_arrow, "field 'iconArrow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotesNormalGroupVH target = this.target;
    // This guards against a second unbind, which would otherwise find nothing to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.iconMore = null;
    target.iconArrow = null;
  }
}
