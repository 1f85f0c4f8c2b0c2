/*
 * Fills the channel label and underline views of a ThemeChannelViewHolder and clears them on
 * unbind; a missing id or a wrong view type throws, naming the field.
 */
package com.qualeno.theme.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.theme.R;

public class ThemeChannelViewHolder_ViewBinding implements Unbinder {
  private ThemeChannelViewHolder target;

  public ThemeChannelViewHolder_ViewBinding(ThemeChannelViewHolder target, View source) {
    this.target = target;

    target.displayChannel = Utils.findRequiredViewAsType(source, R.id.display_channel, "field 'displayChannel'", TextView.class);
    // The underline is stored as a plain View because no type is needed for it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    ThemeChannelViewHolder target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.displayChannel = null;
    target.line = null;
  }
}
