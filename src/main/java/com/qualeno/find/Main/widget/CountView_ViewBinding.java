/*
 * ButterKnife binding for CountView. The constructor finds itemCountTv and itemNameTv by id in the
 * source view and casts them to their field types, and unbind sets both fields back to null.
 * unbind may run only once: a second call finds target already null and throws
 * IllegalStateException.
 */
package com.qualeno.find.Main.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.find.R;

public class CountView_ViewBinding implements Unbinder {
  private CountView target;

  public CountView_ViewBinding(CountView target) {
    // The view is searched inside itself, since CountView inflates its layout as its own children.
    this(target, target);
  }

  public CountView_ViewBinding(CountView target, View source) {
    this.target = target;

    target.itemCountTv = Utils.findRequiredViewAsType(source, R.id.itemCountTv, "field 'itemCountTv'", TextView.class);
    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.itemNameTv, "field 'itemNameTv'", IconView.class);
  }

  @Override
  public void unbind() {
    CountView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCountTv = null;
    target.itemNameTv = null;
  }
}
