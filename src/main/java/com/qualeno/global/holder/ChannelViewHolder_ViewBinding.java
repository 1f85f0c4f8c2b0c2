/*
 * Wires ChannelViewHolder's annotated view fields to the row layout. The constructor looks each
 * view up by id in the given root and fails, naming the field, if a view is absent or has the
 * wrong type. unbind nulls the same five fields and may run only once per binding.
 */
package com.qualeno.global.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.R;

public class ChannelViewHolder_ViewBinding implements Unbinder {
  private ChannelViewHolder target;

  public ChannelViewHolder_ViewBinding(ChannelViewHolder target, View source) {
    this.target = target;

    target.display_channel = Utils.findRequiredViewAsType(source, R.id.display_channel, "field 'display_channel'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CardView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.leftIcon, "field 'leftIcon'", IconView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.rightIcon, "field 'rightIcon'", IconView.class);
  }

  @Override
  public void unbind() {
    ChannelViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.display_channel = null;
    target.container = null;
    target.parent = null;
    target.leftIcon = null;
    target.rightIcon = null;
  }
}
