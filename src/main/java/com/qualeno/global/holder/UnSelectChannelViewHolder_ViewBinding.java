/*
 * ButterKnife binding class. Its constructor looks up the holder's two views by id and assigns
 * them to the holder's fields. unbind clears those fields and may run only once.
 */
package com.qualeno.global.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.R;

public class UnSelectChannelViewHolder_ViewBinding implements Unbinder {
  private UnSelectChannelViewHolder target;

  public UnSelectChannelViewHolder_ViewBinding(UnSelectChannelViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // field name only labels that failure.
    target.display_channel = Utils.findRequiredViewAsType(source, R.id.display_channel, "field 'display_channel'", TextView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.rightIcon, "field 'rightIcon'", IconView.class);
  }

  @Override
  public void unbind() {
    UnSelectChannelViewHolder target = this.target;
    // A second unbind call ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.display_channel = null;
    target.rightIcon = null;
  }
}
