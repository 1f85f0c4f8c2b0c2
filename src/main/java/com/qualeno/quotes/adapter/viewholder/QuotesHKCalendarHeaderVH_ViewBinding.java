/*
 * Looks up the three title views of a QuotesHKCalendarHeaderVH in its item view and writes them
 * into the holder's fields; unbind nulls them again. Each lookup is required, so a layout missing
 * one of the ids fails when the binding is constructed rather than at a later use.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

public class QuotesHKCalendarHeaderVH_ViewBinding implements Unbinder {
  private QuotesHKCalendarHeaderVH target;

  public QuotesHKCalendarHeaderVH_ViewBinding(QuotesHKCalendarHeaderVH target, View source) {
    this.target = target;

    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
  }

  @Override
  public void unbind() {
    QuotesHKCalendarHeaderVH target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvTitle3 = null;
  }
}
