/*
 * Fills and clears the holder's headerView field. The constructor looks up R.id.headerView in the
 * source view and throws if it is missing or has the wrong type. unbind nulls the field and drops
 * the target, so a second unbind throws IllegalStateException.
 */
package com.qualeno.premium.sub.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.premium.R;
import com.qualeno.premium.sub.widget.PaidArticleHeaderView;

public class PremiumNewArticleHeaderViewHolder_ViewBinding implements Unbinder {
  private PremiumNewArticleHeaderViewHolder target;

  public PremiumNewArticleHeaderViewHolder_ViewBinding(PremiumNewArticleHeaderViewHolder target,
      View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", PaidArticleHeaderView.class);
  }

  @Override
  public void unbind() {
    PremiumNewArticleHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
  }
}
