/*
 * Binds the single value IconView of KeyBoardViewHolder by id from a source view, failing with the
 * field name if it is absent or of another type, and clears it on unbind.
 */
package com.qualeno.order.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.order.R;

public class KeyBoardViewHolder_ViewBinding implements Unbinder {
  private KeyBoardViewHolder target;

  public KeyBoardViewHolder_ViewBinding(KeyBoardViewHolder target, View source) {
    this.target = target;

    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", IconView.class);
  }

  @Override
  public void unbind() {
    KeyBoardViewHolder target = this.target;
    // Throws on a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.value = null;
  }
}
