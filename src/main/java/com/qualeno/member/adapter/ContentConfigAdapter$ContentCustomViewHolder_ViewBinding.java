/*
 * Connects the custom content holder's six view fields to the views under a source root, and later
 * releases them. The constructor fills every field at once, and unbind nulls them again, so each
 * binding can be unbound only once.
 */
package com.qualeno.member.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.member.R;

public final class ContentConfigAdapter$ContentCustomViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks this binding as already
   * released.
   */
  private ContentConfigAdapter.ContentCustomViewHolder target;

  public ContentConfigAdapter$ContentCustomViewHolder_ViewBinding(
      ContentConfigAdapter.ContentCustomViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing under source or the view has another type, and the
    // quoted field name goes into that error message.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.articleCountTv = Utils.findRequiredViewAsType(source, R.id.articleCountTv, "field 'articleCountTv'", TextView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tagTv, "field 'tagTv'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContentConfigAdapter.ContentCustomViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.titleTv = null;
    target.articleCountTv = null;
    target.tagTv = null;
    target.cardView = null;
    target.contentLayout = null;
  }
}
