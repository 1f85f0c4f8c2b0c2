/*
 * Assigns the eight views of a CalendarHomeIpoViewHolder from source by id and sets them back to
 * null on unbind. Each lookup is required: a missing id or a view of another class throws, and the
 * field name string appears in that message. The holder and its fields are package-private, so
 * this class must stay in the same package to write them. unbind clears the target before the
 * fields, so calling it twice throws IllegalStateException.
 */
package com.qualeno.live.subview.adapter.calendarviewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.live.R;

public final class CalendarHomeIpoAdapter$CalendarHomeIpoViewHolder_ViewBinding implements Unbinder {
  private CalendarHomeIpoAdapter.CalendarHomeIpoViewHolder target;

  public CalendarHomeIpoAdapter$CalendarHomeIpoViewHolder_ViewBinding(CalendarHomeIpoAdapter.CalendarHomeIpoViewHolder target,
      View source) {
    this.target = target;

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
    CalendarHomeIpoAdapter.CalendarHomeIpoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means a later unbind hits the null check instead of clearing
    // the fields a second time.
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
