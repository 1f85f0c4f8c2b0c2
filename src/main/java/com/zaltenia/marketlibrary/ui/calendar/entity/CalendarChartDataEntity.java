package com.zaltenia.marketlibrary.ui.calendar.entity;

/**
 * One point of a calendar indicator chart: the observation time (epoch seconds), its value, and
 * whether the value was filled in rather than published (a forecast that fell back to the actual
 * value), which the chart draws apart.
 */
public class CalendarChartDataEntity {
    public long date;
    public double value;
    public boolean badPoint;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public boolean isBadPoint() {
        return badPoint;
    }

    public void setBadPoint(boolean badPoint) {
        this.badPoint = badPoint;
    }
}
