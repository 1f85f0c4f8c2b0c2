package com.zaltenia.marketlibrary.ui.calendar.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A series as the calendar trend chart takes it: a ChartSeries whose index holds the line colour.
 */
public class CalendarChartSeries<T> extends ChartSeries<T> {

    public List<T> getData() {
        List<T> items = getItems();
        return items == null ? new ArrayList<T>() : items;
    }

    public void setLineData(List<T> data) {
        setItems(data);
    }

    public void setData(List<T> data) {
        setItems(data);
    }

    public int getColor() {
        return getIndex();
    }

    public void setLineColor(int color) {
        setIndex(color);
    }

    public String getName() {
        return getTitle();
    }
}
