package com.qualeno.live.Util;

import com.qualeno.live.subview.model.calendar.CalendarReportEntity;

/**
 * Turns an earnings report row into the calendar event its reminder adds (the earnings
 * calendar, id "4", at the report's release time).
 */
public class ReminderConverter {

    public static CalendarCPEntity convert(CalendarReportEntity entity) {
        String title = entity.company_name + "(" + entity.code + ")";
        return new CalendarCPEntityBuilder()
                .withContent(title)
                .withTitle(title)
                .withId(entity.getId())
                .withCalendarId("4")
                .withTime(entity.public_date)
                .build();
    }
}
