package com.zaltenia.marketlibrary.ui.calendar.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A series as the calendar trend chart draws it: its points, title, colour and line width.
 */
public class CalendarChartSeries<T> {
    private List<T> data = new ArrayList<>();
    private String title;
    private int color;
    private float lineWidth = 3;

    public List<T> getData() {
        return data;
    }

    public void setLineData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public void setData(List<T> data) {
        setLineData(data);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getColor() {
        return color;
    }

    public void setLineColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
