/*
 * Connects the content holder's five view fields to views in the row layout by id, checks each
 * view's class, and clears the fields on unbind.
 */
package com.qualeno.follow.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.follow.R;
import com.qualeno.imageloader.WscnImageView;

public class AddSubscriptionContentViewHolder_ViewBinding implements Unbinder {
  private AddSubscriptionContentViewHolder target;

  public AddSubscriptionContentViewHolder_ViewBinding(AddSubscriptionContentViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and names the field in the message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", WscnImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", IconView.class);
    target.bottomTv = Utils.findRequiredViewAsType(source, R.id.bottom_tv, "field 'bottomTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddSubscriptionContentViewHolder target = this.target;
    // A second unbind throws, because the first call nulls target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views once the bindings are
    // cleared.
    target.image = null;
    target.title = null;
    target.content = null;
    target.tvFollow = null;
    target.bottomTv = null;
  }
}
