/*
 * Wraps the list of history points returned for an indicator and turns it into two chart series.
 * getChartViewList walks the items once and builds an actual series and a forecast series with
 * matching dates. It titles each series from a string resource and returns them with the actual
 * series first and the forecast series second.
 */
package com.qualeno.live.Main.model;

import android.text.TextUtils;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.live.R;
import com.zaltenia.marketlibrary.ui.calendar.entity.CalendarChartDataEntity;
import com.zaltenia.marketlibrary.ui.calendar.entity.CalendarChartListEntity;

import java.util.ArrayList;
import java.util.List;

public class CalendarChartsListEntity extends BaseListEntity<CalendarChartsEntity> {
    /**
     * Set only through setResults (or by the parser); getChartViewList needs it non-null.
     */
    public List<CalendarChartsEntity> items;

    @Override
    public List<CalendarChartsEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<CalendarChartsEntity> items) {
        this.items = items;
    }

    public List<CalendarChartListEntity> getChartViewList() {
        List<CalendarChartDataEntity> actuallist = new ArrayList<>();
        List<CalendarChartDataEntity> forecastlist = new ArrayList<>();
        // If items is still null, the for-each throws NullPointerException. An empty list gives
        // two series with no points.
        for (CalendarChartsEntity item : items) {
            CalendarChartDataEntity actual = new CalendarChartDataEntity();
            actual.setDate(item.observation_date);
            actual.setValue(item.getFloatActual());
            actuallist.add(actual);

            CalendarChartDataEntity forecast = new CalendarChartDataEntity();
            forecast.setDate(item.observation_date);
            forecast.setValue(item.getFlaotForecast());
            // A point with no forecast still carries a value but is flagged as bad. For example,
            // actual "2.0" with an empty forecast gives forecast value 2.0 and badPoint true.
            forecast.setBadPoint(TextUtils.isEmpty(item.forecast));
            forecastlist.add(forecast);
        }
        CalendarChartListEntity forecastView = new CalendarChartListEntity();
        forecastView.setDataList(forecastlist);
        forecastView.setTitle(ResourceUtils.getString(R.string.live_forecast_text));
        CalendarChartListEntity actualView = new CalendarChartListEntity();
        actualView.setDataList(actuallist);
        actualView.setTitle(ResourceUtils.getString(R.string.live_actual_text));
        List<CalendarChartListEntity> viewList = new ArrayList<>();
        // The actual series is always at index 0 and the forecast series at index 1.
        viewList.add(actualView);
        viewList.add(forecastView);
        return viewList;
    }


}
