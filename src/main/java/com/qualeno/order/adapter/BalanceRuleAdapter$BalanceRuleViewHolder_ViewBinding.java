/*
 * Binds and releases the two text views of a balance-rule holder. The constructor stores the views
 * with ids ruleAnswer and ruleQuestion from the source view into the holder's fields, and unbind
 * nulls them. Because target is cleared before the fields, a second unbind throws
 * IllegalStateException.
 */
package com.qualeno.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.order.R;

public class BalanceRuleAdapter$BalanceRuleViewHolder_ViewBinding implements Unbinder {
  private BalanceRuleAdapter.BalanceRuleViewHolder target;

  public BalanceRuleAdapter$BalanceRuleViewHolder_ViewBinding(
      BalanceRuleAdapter.BalanceRuleViewHolder target, View source) {
    this.target = target;

    target.ruleAnswer = Utils.findRequiredViewAsType(source, R.id.ruleAnswer, "field 'ruleAnswer'", TextView.class);
    target.ruleQuestion = Utils.findRequiredViewAsType(source, R.id.ruleQuestion, "field 'ruleQuestion'", TextView.class);
  }

  @Override
  public void unbind() {
    BalanceRuleAdapter.BalanceRuleViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ruleAnswer = null;
    target.ruleQuestion = null;
  }
}
