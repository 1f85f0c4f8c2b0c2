/*
 * Finds the image, title, time, trial and tag views by id and assigns them to the holder's fields.
 * The constructor throws if any id is missing from the layout or bound to another view type.
 * unbind nulls all five fields and throws IllegalStateException on a second call.
 */
package com.qualeno.premium.sub.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;

public class NewArticleViewHolder_ViewBinding implements Unbinder {
  private NewArticleViewHolder target;

  public NewArticleViewHolder_ViewBinding(NewArticleViewHolder target, View source) {
    this.target = target;

    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
    // The titleTv id is bound to the field named title.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.canTrial = Utils.findRequiredViewAsType(source, R.id.can_trial, "field 'canTrial'", TextView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tagTv, "field 'tagTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NewArticleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.title = null;
    target.time = null;
    target.canTrial = null;
    target.tagTv = null;
  }
}
