/*
 * Binds the push-toggle dialog's image, message and two button views to its fields, and clears
 * them on unbind.
 */
package com.qualeno.author.main.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.author.R;

public class AuthorPushToggleDialog_ViewBinding implements Unbinder {
  private AuthorPushToggleDialog target;

  /**
   * Each view must exist under source with the declared type, otherwise findRequiredViewAsType
   * throws IllegalStateException naming the field.
   */
  public AuthorPushToggleDialog_ViewBinding(AuthorPushToggleDialog target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    target.toggleOkTv = Utils.findRequiredViewAsType(source, R.id.toggleOkTv, "field 'toggleOkTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so calling unbind twice throws rather than silently
    // repeating the work.
    AuthorPushToggleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.contentTv = null;
    target.cancelTv = null;
    target.toggleOkTv = null;
  }
}
