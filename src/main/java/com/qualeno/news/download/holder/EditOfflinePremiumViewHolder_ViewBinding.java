/*
 * Adds a check box and a right-side image to the parent binding's views, looking both up by id in
 * the item view. unbind clears them, and a second unbind throws because the target reference is
 * already null.
 */
package com.qualeno.news.download.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.qualeno.news.download.R;

public class EditOfflinePremiumViewHolder_ViewBinding extends CachePremiumViewHolder_ViewBinding {
  private EditOfflinePremiumViewHolder target;

  public EditOfflinePremiumViewHolder_ViewBinding(EditOfflinePremiumViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditOfflinePremiumViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb = null;
    target.rightImage = null;

    // The child's own fields are cleared first, and the parent's unbind runs last to release the
    // views it bound.
    super.unbind();
  }
}
