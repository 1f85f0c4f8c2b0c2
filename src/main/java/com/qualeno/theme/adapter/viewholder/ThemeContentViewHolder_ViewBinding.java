/*
 * Wires the three views of a content tile, image, subscribe icon and title, from the item view
 * into the holder's fields. On unbind it clears them again.
 */
package com.qualeno.theme.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.theme.R;

public class ThemeContentViewHolder_ViewBinding implements Unbinder {
  private ThemeContentViewHolder target;

  public ThemeContentViewHolder_ViewBinding(ThemeContentViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", OverlayImageView.class);
    // subscribe is public on the holder but is filled here like the other fields.
    target.subscribe = Utils.findRequiredViewAsType(source, R.id.subscribe, "field 'subscribe'", IconView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeContentViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so calling unbind a second time throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.subscribe = null;
    target.title = null;
  }
}
