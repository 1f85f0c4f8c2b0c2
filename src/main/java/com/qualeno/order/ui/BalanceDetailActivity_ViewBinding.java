/*
 * Connects BalanceDetailActivity's annotated fields and click handlers to its layout. The
 * constructor looks up each required view by id, casts it, assigns it to the activity and routes
 * clicks on the balance text and the back icon through debouncing listeners. The two clickable
 * views are kept so that unbind can detach their listeners. unbind then clears every bound field
 * and may run only once.
 */
package com.qualeno.order.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.order.R;

public class BalanceDetailActivity_ViewBinding implements Unbinder {
  private BalanceDetailActivity activity;

  private View balanceView;

  private View backView;

  public BalanceDetailActivity_ViewBinding(BalanceDetailActivity activity) {
    // Without an explicit source, views are looked up from the window's decor view, so the content
    // view must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  public BalanceDetailActivity_ViewBinding(BalanceDetailActivity activity, View source) {
    this.activity = activity;

    View view;
    // The balance text is both a bound field and a click target, so it is found once, then cast
    // and stored for unbind.
    view = Utils.findRequiredView(source, R.id.balanceText, "field 'balance' and method 'balance'");
    activity.balance = Utils.castView(view, R.id.balanceText, "field 'balance'", TextView.class);
    balanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.balance();
      }
    });
    activity.balanceDetail = Utils.findRequiredViewAsType(source, R.id.balanceDetail, "field 'balanceDetail'", TextView.class);
    activity.cardExchange = Utils.findRequiredViewAsType(source, R.id.cardExchange, "field 'cardExchange'", TextView.class);
    activity.balanceCharge = Utils.findRequiredViewAsType(source, R.id.balanceCharge, "field 'balanceCharge'", TextView.class);
    activity.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", WscnImageView.class);
    // The back icon is not stored on the activity; only this binding keeps it, for unbind.
    view = Utils.findRequiredView(source, R.id.iconBack, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    BalanceDetailActivity activity = this.activity;
    // A second unbind finds the activity reference already null and throws.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.balance = null;
    activity.balanceDetail = null;
    activity.cardExchange = null;
    activity.balanceCharge = null;
    activity.imageView = null;

    // Detaching the listeners drops their captured references to the activity.
    balanceView.setOnClickListener(null);
    balanceView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
