/*
 * Fills the five views of a CalendarHomeMeetingViewHolder by id from source and sets them back to
 * null on unbind. Each required lookup throws if its id is missing or the view has another class.
 * The fields are package-private, so this class must share the holder's package. A second unbind
 * finds the target already cleared and throws.
 */
package com.qualeno.live.subview.adapter.calendarviewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.live.R;

public final class CalendarHomeMeetingAdapter$CalendarHomeMeetingViewHolder_ViewBinding implements Unbinder {
  private CalendarHomeMeetingAdapter.CalendarHomeMeetingViewHolder target;

  public CalendarHomeMeetingAdapter$CalendarHomeMeetingViewHolder_ViewBinding(CalendarHomeMeetingAdapter.CalendarHomeMeetingViewHolder target,
      View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", WscnImageView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // This layout has its own address view in place of the three value views and bottom row of the
    // other holders.
    target.meetingAddressTv = Utils.findRequiredViewAsType(source, R.id.meetingAddressTv, "field 'meetingAddressTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarHomeMeetingAdapter.CalendarHomeMeetingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.flag = null;
    target.country = null;
    target.content = null;
    target.meetingAddressTv = null;
  }
}
