/*
 * Holds one calendar entry with every field as a string, set and read through plain setters and
 * getters. Times and figures are kept exactly as the caller supplies them: nothing is parsed,
 * checked or converted.
 */
package com.qualeno.model;

/**
 * An economic calendar event in the older version: country, title, time, importance and the actual, forecast and previous figures.
 */
public class CalendarItemBean implements java.io.Serializable {
    private String title;
    private String country;
    /**
     * Stored as given; no time zone or format is applied here.
     */
    private String localTime;
    /**
     * A string rather than a number, so this class neither compares nor ranks it.
     */
    private String importance;
    private String actual;
    private String forecast;
    private String previous;
    /**
     * Kept as free text; the class gives it no set of allowed values.
     */
    private String calendarType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public String getImportance() {
        return importance;
    }

    public void setImportance(String importance) {
        this.importance = importance;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public void setForecast(String forecast) {
        this.forecast = forecast;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public String getCalendarType() {
        return calendarType;
    }

    public void setCalendarType(String calendarType) {
        this.calendarType = calendarType;
    }
}
