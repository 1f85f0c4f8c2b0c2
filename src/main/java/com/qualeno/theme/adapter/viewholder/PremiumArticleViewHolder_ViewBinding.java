/*
 * Fills the four views of a PremiumArticleViewHolder from an inflated layout and clears them on
 * unbind. Each lookup throws, naming the field, if the id is absent or belongs to another view
 * type.
 */
package com.qualeno.theme.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.theme.R;

public class PremiumArticleViewHolder_ViewBinding implements Unbinder {
  private PremiumArticleViewHolder target;

  /**
   * source is the view that ButterKnife.bind was given, which for this holder is its
   * contentLayout.
   */
  public PremiumArticleViewHolder_ViewBinding(PremiumArticleViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.previewTv = Utils.findRequiredViewAsType(source, R.id.previewTv, "field 'previewTv'", TextView.class);
    target.updateTimeTv = Utils.findRequiredViewAsType(source, R.id.updateTimeTv, "field 'updateTimeTv'", TextView.class);
    target.payTv = Utils.findRequiredViewAsType(source, R.id.payTv, "field 'payTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PremiumArticleViewHolder target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.previewTv = null;
    target.updateTimeTv = null;
    target.payTv = null;
  }
}
