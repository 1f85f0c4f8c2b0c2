/*
 * Looks up the holder's four views by id in the inflated row and assigns them to its fields, then
 * clears them again on unbind. The constructor belongs on the UI thread and needs a source view
 * that contains every id. unbind may be called only once.
 */
package com.qualeno.premium.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.ResourceIds;

public class EditOfflineArticleViewHolder_ViewBinding implements Unbinder {
  private EditOfflineArticleViewHolder target;

  @UiThread
  public EditOfflineArticleViewHolder_ViewBinding(EditOfflineArticleViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.image = Utils.findRequiredViewAsType(source, ResourceIds.id.image, "field 'image'", WscnImageView.class);
    target.time = Utils.findRequiredViewAsType(source, ResourceIds.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, ResourceIds.id.content, "field 'content'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, ResourceIds.id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditOfflineArticleViewHolder target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.time = null;
    target.content = null;
    target.cb = null;
  }
}
