/*
 * Wires each view field of CalendarIpoAdapter.CalendarIpoViewHolder to its view in the item layout
 * and later releases it. The constructor fills all six fields from the source view. unbind nulls
 * the same six fields and can run only once per binding.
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
import com.qualeno.news.finance.widget.CalendarContentLinearLayout;

public class CalendarIpoAdapter$CalendarIpoViewHolder_ViewBinding implements Unbinder {
  private CalendarIpoAdapter.CalendarIpoViewHolder holder;

  public CalendarIpoAdapter$CalendarIpoViewHolder_ViewBinding(
      final CalendarIpoAdapter.CalendarIpoViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup needs its id in the source view with the declared view type. A missing id fails
    // construction with a message that carries the quoted field description, so the layout must
    // contain all six ids.
    holder.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    holder.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", WscnImageView.class);
    holder.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    holder.remind = Utils.findRequiredViewAsType(source, R.id.remind, "field 'remind'", IconView.class);
    holder.calendarLL = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'calendarLL'", CalendarContentLinearLayout.class);
    holder.bottomLine = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'bottomLine'", VirtualLineView.class);
  }

  @Override
  public void unbind() {
    CalendarIpoAdapter.CalendarIpoViewHolder holder = this.holder;
    // The holder field doubles as the bound flag: it is nulled before the views, so a second
    // unbind throws instead of returning silently.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.time = null;
    holder.flag = null;
    holder.country = null;
    holder.remind = null;
    holder.calendarLL = null;
    holder.bottomLine = null;
  }
}
