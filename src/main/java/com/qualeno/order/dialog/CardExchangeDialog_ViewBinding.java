/*
 * Connects CardExchangeDialog to its layout. The constructor takes the content text view and the
 * confirm button from the root view, throwing if either is missing or of another type, and sends
 * debounced confirm clicks to responseToConfirm.
 */
package com.qualeno.order.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.order.R;

public class CardExchangeDialog_ViewBinding implements Unbinder {
  private CardExchangeDialog target;

  private View confirmView;

  public CardExchangeDialog_ViewBinding(final CardExchangeDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'responseToConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    CardExchangeDialog target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    // The saved view is still reachable here after the dialog's fields are nulled, so its listener
    // can be removed.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
