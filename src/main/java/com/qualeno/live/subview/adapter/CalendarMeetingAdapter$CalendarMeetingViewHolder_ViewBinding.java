/*
 * Connects the seven view fields of CalendarMeetingAdapter.CalendarMeetingViewHolder to views in
 * the item layout and releases them again. The constructor looks up each id in source and assigns
 * it. unbind clears the same seven fields and can run only once per binding.
 */
package com.qualeno.live.subview.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.widget.VirtualLineView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.live.R;

public class CalendarMeetingAdapter$CalendarMeetingViewHolder_ViewBinding implements Unbinder {
  private CalendarMeetingAdapter.CalendarMeetingViewHolder holder;

  public CalendarMeetingAdapter$CalendarMeetingViewHolder_ViewBinding(
      final CalendarMeetingAdapter.CalendarMeetingViewHolder holder, View source) {
    this.holder = holder;

    // Every id, meetingAddressTv included, must exist in the layout with the declared view type. A
    // missing one fails construction with a message naming the quoted field.
    holder.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    holder.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", WscnImageView.class);
    holder.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    holder.remind = Utils.findRequiredViewAsType(source, R.id.remind, "field 'remind'", IconView.class);
    holder.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    holder.meetingAddressTv = Utils.findRequiredViewAsType(source, R.id.meetingAddressTv, "field 'meetingAddressTv'", TextView.class);
    holder.bottomLine = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'bottomLine'", VirtualLineView.class);
  }

  @Override
  public void unbind() {
    CalendarMeetingAdapter.CalendarMeetingViewHolder holder = this.holder;
    // Nulling the holder field first marks the binding as released, so any later unbind call
    // throws IllegalStateException.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.time = null;
    holder.flag = null;
    holder.country = null;
    holder.remind = null;
    holder.content = null;
    holder.meetingAddressTv = null;
    holder.bottomLine = null;
  }
}
