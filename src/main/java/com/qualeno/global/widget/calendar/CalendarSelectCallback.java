package com.qualeno.global.widget.calendar;

/**
 * What CalendarSelectView's confirm gives: one day, or a range of days (start before end).
 */
public interface CalendarSelectCallback {

    void onDateSelected(DayTimeEntity selectTime);

    void onRangeSelected(DayTimeEntity startTime, DayTimeEntity endTime);
}
