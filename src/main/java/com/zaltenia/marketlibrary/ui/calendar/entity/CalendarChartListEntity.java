package com.zaltenia.marketlibrary.ui.calendar.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One titled series of a calendar indicator chart (for example the actual values or the
 * forecasts), points in time order.
 */
public class CalendarChartListEntity {
    public String title;
    /**
     * Unit of the values, shown beside them (for example "%"); empty when they have none.
     */
    public String unit = "";
    private List<CalendarChartDataEntity> dataList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
    }

    public List<CalendarChartDataEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<CalendarChartDataEntity> dataList) {
        this.dataList = dataList == null ? new ArrayList<CalendarChartDataEntity>() : dataList;
    }
}
