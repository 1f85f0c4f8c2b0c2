/*
 * Connects the six view fields of ShoppingCartTopicAdapter.ShoppingCartTopicViewHolder to views
 * under the source view and nulls them again on unbind. The fields are the cover image, title,
 * subtitle and three media icons.
 */
package com.qualeno.premium.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.premium.R;

public class ShoppingCartTopicAdapter$ShoppingCartTopicViewHolder_ViewBinding implements Unbinder {
  private ShoppingCartTopicAdapter.ShoppingCartTopicViewHolder target;

  public ShoppingCartTopicAdapter$ShoppingCartTopicViewHolder_ViewBinding(
      ShoppingCartTopicAdapter.ShoppingCartTopicViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or holds a view of another class, naming the field
    // in the message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", OverlayImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // The subTitle field is bound to the view with id content.
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.content, "field 'subTitle'", TextView.class);
    target.iconText = Utils.findRequiredViewAsType(source, R.id.iconText, "field 'iconText'", IconView.class);
    target.iconVideo = Utils.findRequiredViewAsType(source, R.id.iconVideo, "field 'iconVideo'", IconView.class);
    target.iconSound = Utils.findRequiredViewAsType(source, R.id.iconSound, "field 'iconSound'", IconView.class);
  }

  @Override
  public void unbind() {
    ShoppingCartTopicAdapter.ShoppingCartTopicViewHolder target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleTv = null;
    target.subTitle = null;
    target.iconText = null;
    target.iconVideo = null;
    target.iconSound = null;
  }
}
