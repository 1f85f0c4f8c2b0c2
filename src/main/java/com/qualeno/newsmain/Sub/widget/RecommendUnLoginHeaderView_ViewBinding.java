/*
 * Holds the ButterKnife bindings for RecommendUnLoginHeaderView: the constructor finds each of its
 * four bound views in the source view by id and type, and unbind clears those fields and the
 * stored target.
 */
package com.qualeno.newsmain.Sub.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;

public class RecommendUnLoginHeaderView_ViewBinding implements Unbinder {
  private RecommendUnLoginHeaderView target;

  public RecommendUnLoginHeaderView_ViewBinding(RecommendUnLoginHeaderView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has the wrong type, so a layout change
    // shows up at bind time.
    target.loginImageIV = Utils.findRequiredViewAsType(source, R.id.loginImageIV, "field 'loginImageIV'", WscnImageView.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.loginTv, "field 'loginTv'", TextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.subTitleTv, "field 'subTitleTv'", TextView.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.loginBtn, "field 'loginBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendUnLoginHeaderView target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginImageIV = null;
    target.loginTv = null;
    target.subTitleTv = null;
    target.loginBtn = null;
  }
}
