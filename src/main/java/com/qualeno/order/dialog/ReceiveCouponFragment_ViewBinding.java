/*
 * Assigns ReceiveCouponFragment's content container and title view from the root view, throwing if
 * either is missing or of another type, and attaches no click listeners. unbind nulls both fields
 * and throws if it is called a second time.
 */
package com.qualeno.order.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.order.R;

public class ReceiveCouponFragment_ViewBinding implements Unbinder {
  private ReceiveCouponFragment target;

  public ReceiveCouponFragment_ViewBinding(ReceiveCouponFragment target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'content'", FrameLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiveCouponFragment target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.titleTv = null;
  }
}
