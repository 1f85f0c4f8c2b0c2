/*
 * Finds the three entrance areas of a QuotesHKCalenderEntranceVH as plain views and stores them in
 * the holder; unbind clears them. Each view is required, so a layout without one of the ids fails
 * at construction.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

public class QuotesHKCalenderEntranceVH_ViewBinding implements Unbinder {
  private QuotesHKCalenderEntranceVH target;

  public QuotesHKCalenderEntranceVH_ViewBinding(QuotesHKCalenderEntranceVH target, View source) {
    this.target = target;

    target.llXinGu = Utils.findRequiredView(source, R.id.ll_xin_gu, "field 'llXinGu'");
    target.llCaiBao = Utils.findRequiredView(source, R.id.ll_cai_bao, "field 'llCaiBao'");
    target.llHuoDong = Utils.findRequiredView(source, R.id.ll_huo_dong, "field 'llHuoDong'");
  }

  @Override
  public void unbind() {
    QuotesHKCalenderEntranceVH target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llXinGu = null;
    target.llCaiBao = null;
    target.llHuoDong = null;
  }
}
