/*
 * Connects NewsletterDialog to its inflated layout. It finds the five text views by id, stores
 * them in the dialog's fields, and sends clicks on the sure and close views to sure() and close().
 * unbind undoes all of it.
 */
package com.qualeno.account.newsletter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.account.R;

public class NewsletterDialog_ViewBinding implements Unbinder {
  private NewsletterDialog target;

  /**
   * The clicked views are kept here so unbind can remove their listeners; close has no dialog
   * field, only its method.
   */
  private View sureView;

  private View closeView;

  public NewsletterDialog_ViewBinding(NewsletterDialog target, View source) {
    this.target = target;

    View view;
    target.dialogEmail = Utils.findRequiredViewAsType(source, R.id.dialogEmail, "field 'dialogEmail'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentTv'", TextView.class);
    target.changeTipTv = Utils.findRequiredViewAsType(source, R.id.changeTip, "field 'changeTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure, "field 'sureTv' and method 'sure'");
    target.sureTv = Utils.castView(view, R.id.sure, "field 'sureTv'", TextView.class);
    sureView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before it re-enables
    // itself, so a quick double tap reaches sure once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    NewsletterDialog target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogEmail = null;
    target.titleTv = null;
    target.contentTv = null;
    target.changeTipTv = null;
    target.sureTv = null;

    sureView.setOnClickListener(null);
    sureView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
