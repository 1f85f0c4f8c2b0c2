/*
 * View contract for the indicator detail screen: a list of CalendarViewEntity rows, plus
 * showCharts, which the presenter calls with the detail and the history once both have loaded.
 */
package com.qualeno.live.Main.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.live.Main.model.CalendarChartsListEntity;
import com.qualeno.live.Main.model.CalendarViewEntity;
import com.qualeno.live.Main.model.ChartDetailEntity;

public interface CalendarDetailView extends ListDataView<CalendarViewEntity> {
    void showCharts(ChartDetailEntity entity, CalendarChartsListEntity listEntity);
}
