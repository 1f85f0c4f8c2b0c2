/*
 * Connects the report row holder to its layout by assigning found child views to the holder's
 * fields. The constructor looks up each of the eight required children of source by id, casts it
 * to the field's type and stores it on the holder. unbind reverses this by dropping the holder
 * reference and nulling the same eight fields.
 */
package com.qualeno.live.subview.adapter.calendarviewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.live.R;

public final class CalendarHomeReportAdapter$CalendarHomeReportViewHolder_ViewBinding implements Unbinder {
  private CalendarHomeReportAdapter.CalendarHomeReportViewHolder target;

  public CalendarHomeReportAdapter$CalendarHomeReportViewHolder_ViewBinding(CalendarHomeReportAdapter.CalendarHomeReportViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name in its message when the id is absent from source or
    // the view has another type, so a layout that drops one of these ids fails when the holder is
    // created.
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
    CalendarHomeReportAdapter.CalendarHomeReportViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the first call has already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
