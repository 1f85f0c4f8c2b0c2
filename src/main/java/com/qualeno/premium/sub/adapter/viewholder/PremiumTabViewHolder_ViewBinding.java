/*
 * Looks up the premium tab row's views under a source view when constructed, and nulls each field
 * on unbind. Each typed lookup throws if the id is missing or the class does not match, so the
 * layout must keep these ids and types. Clearing the target makes a second unbind throw rather
 * than repeat the work.
 */
package com.qualeno.premium.sub.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;

public class PremiumTabViewHolder_ViewBinding implements Unbinder {
  private PremiumTabViewHolder target;

  @UiThread
  public PremiumTabViewHolder_ViewBinding(PremiumTabViewHolder target, View source) {
    this.target = target;

    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.subTitleTv, "field 'subTitleTv'", TextView.class);
    target.lastArticleTitleTv = Utils.findRequiredViewAsType(source, R.id.lastArticleTitleTv, "field 'lastArticleTitleTv'", TextView.class);
    // Here the price field is typed TextView, so a TextView subclass in the layout also satisfies
    // the check.
    target.payPriceTv = Utils.findRequiredViewAsType(source, R.id.payPriceTv, "field 'payPriceTv'", TextView.class);
    target.subSaleCountTv = Utils.findRequiredViewAsType(source, R.id.subSaleCountTv, "field 'subSaleCountTv'", TextView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tagTv, "field 'tagTv'", TextView.class);
    target.updateTimeTv = Utils.findRequiredViewAsType(source, R.id.updateTimeTv, "field 'updateTimeTv'", TextView.class);
    // The divider is a plain View, so the untyped lookup is used and no class is checked.
    target.dividerLine = Utils.findRequiredView(source, R.id.dividerLine, "field 'dividerLine'");
  }

  @CallSuper
  @Override
  public void unbind() {
    PremiumTabViewHolder target = this.target;
    // Guards against unbinding the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.titleTv = null;
    target.subTitleTv = null;
    target.lastArticleTitleTv = null;
    target.payPriceTv = null;
    target.subSaleCountTv = null;
    target.tagTv = null;
    target.updateTimeTv = null;
    target.dividerLine = null;
  }
}
