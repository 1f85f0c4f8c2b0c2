/*
 * Finds the title view by id and assigns it to the holder; a missing or mistyped view makes the
 * constructor throw. unbind nulls the field and throws IllegalStateException on a second call.
 */
package com.qualeno.premium.sub.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.premium.R;

public class PremiumCustomHeaderViewHolder_ViewBinding implements Unbinder {
  private PremiumCustomHeaderViewHolder target;

  public PremiumCustomHeaderViewHolder_ViewBinding(PremiumCustomHeaderViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    PremiumCustomHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
