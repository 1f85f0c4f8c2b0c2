/*
 * Copies the eight row views of a CalendarHomeViewHolder into its fields by id, and clears them
 * again on unbind. The constructor looks up each id under source with a required lookup. That
 * lookup throws if the view is missing or is not of the given class, so the layout must hold all
 * eight ids. unbind may run only once: it drops the target first, so a second call finds null and
 * throws IllegalStateException.
 */
package com.qualeno.live.subview.adapter.calendarviewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.live.R;

public class CalendarHomeAdapter$CalendarHomeViewHolder_ViewBinding implements Unbinder {
  private CalendarHomeAdapter.CalendarHomeViewHolder target;

  public CalendarHomeAdapter$CalendarHomeViewHolder_ViewBinding(CalendarHomeAdapter.CalendarHomeViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when this lookup fails.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", WscnImageView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.leftValue = Utils.findRequiredViewAsType(source, R.id.left_value, "field 'leftValue'", TextView.class);
    target.centerValue = Utils.findRequiredViewAsType(source, R.id.center_value, "field 'centerValue'", TextView.class);
    target.rightValue = Utils.findRequiredViewAsType(source, R.id.right_value, "field 'rightValue'", TextView.class);
    target.bottomParent = Utils.findRequiredViewAsType(source, R.id.bottom_parent, "field 'bottomParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CalendarHomeAdapter.CalendarHomeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what makes any later unbind hit the null check
    // above.
    this.target = null;

    target.time = null;
    target.flag = null;
    target.country = null;
    target.content = null;
    target.leftValue = null;
    target.centerValue = null;
    target.rightValue = null;
    target.bottomParent = null;
  }
}
