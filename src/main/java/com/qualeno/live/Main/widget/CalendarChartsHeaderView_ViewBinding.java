/*
 * Assigns CalendarChartsHeaderView's three annotated fields by looking up their ids in the given
 * root view. unbind nulls them again, so the header stops referencing those views.
 */
package com.qualeno.live.Main.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.live.R;
import com.zaltenia.marketlibrary.ui.calendar.FinanceLineChartView;

public class CalendarChartsHeaderView_ViewBinding implements Unbinder {
  private CalendarChartsHeaderView target;

  public CalendarChartsHeaderView_ViewBinding(CalendarChartsHeaderView target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view has a different type, and the error
    // message carries the quoted field name.
    target.chartUnit = Utils.findRequiredViewAsType(source, R.id.chartUnit, "field 'chartUnit'", TextView.class);
    target.chartTitle = Utils.findRequiredViewAsType(source, R.id.chartTitle, "field 'chartTitle'", TextView.class);
    target.chartView = Utils.findRequiredViewAsType(source, R.id.calendarChartView, "field 'chartView'", FinanceLineChartView.class);
  }

  @Override
  public void unbind() {
    CalendarChartsHeaderView target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartUnit = null;
    target.chartTitle = null;
    target.chartView = null;
  }
}
