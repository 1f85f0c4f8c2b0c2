/*
 * Attaches the views of a CalendarReportViewHolder to their layout ids and later releases them,
 * using the ButterKnife Unbinder pattern. The constructor looks up each required view in the given
 * root and assigns it to the holder's package-visible fields. unbind clears those same fields and
 * may succeed only once per binding.
 */
package com.qualeno.live.subview.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.widget.VirtualLineView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.live.R;

public class CalendarReportAdapter$CalendarReportViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, so a second call can be detected.
   */
  private CalendarReportAdapter.CalendarReportViewHolder target;

  @UiThread
  public CalendarReportAdapter$CalendarReportViewHolder_ViewBinding(CalendarReportAdapter.CalendarReportViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at construction if the layout lacks the id or the view has another type,
    // so the layout and these field types must stay in step.
    target.remind = Utils.findRequiredViewAsType(source, R.id.remind, "field 'remind'", IconView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", WscnImageView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.leftValue = Utils.findRequiredViewAsType(source, R.id.left_value, "field 'leftValue'", TextView.class);
    target.centerValue = Utils.findRequiredViewAsType(source, R.id.center_value, "field 'centerValue'", TextView.class);
    target.rightValue = Utils.findRequiredViewAsType(source, R.id.right_value, "field 'rightValue'", TextView.class);
    target.bottomParent = Utils.findRequiredViewAsType(source, R.id.bottom_parent, "field 'bottomParent'", LinearLayout.class);
    target.bottomLine = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'bottomLine'", VirtualLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarReportAdapter.CalendarReportViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so after this point the binding no
    // longer reaches the holder.
    this.target = null;

    target.remind = null;
    target.time = null;
    target.flag = null;
    target.country = null;
    target.content = null;
    target.leftValue = null;
    target.centerValue = null;
    target.rightValue = null;
    target.bottomParent = null;
    target.bottomLine = null;
  }
}
