/*
 * Assigns CommentDialogFragment's editText from the view with id editText under the given root,
 * failing if it is missing or not an EditText; unbind clears the field and may run only once.
 */
package com.qualeno.newsdetail.Sub;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.newsdetail.R;

public class CommentDialogFragment_ViewBinding implements Unbinder {
  private CommentDialogFragment target;

  public CommentDialogFragment_ViewBinding(CommentDialogFragment target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    CommentDialogFragment target = this.target;
    // The target is nulled before the field, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
  }
}
