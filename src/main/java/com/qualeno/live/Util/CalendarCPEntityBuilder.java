/*
 * Assembles CalendarCPEntity records, which the reminder code turns into calendar events. The
 * fluent with-methods only store values, and build copies them into a new entity. Four static
 * factories map finance-data, earnings-report, IPO and meeting entries onto the builder. Each
 * factory uses the same text for title and content, and each sets its own calendar id: 1, 4, 2 and
 * 3 respectively.
 */
package com.qualeno.live.Util;

import android.text.TextUtils;

import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.news.finance.model.CalendarFDEntity;
import com.qualeno.news.finance.model.CalendarIpoEntity;
import com.qualeno.news.finance.model.CalendarMeetingEntity;
import com.qualeno.news.finance.model.CalendarReportEntity;

public class CalendarCPEntityBuilder {

    private String id;
    private String title;
    private String content;
    private long time;
    private String calendarId;

    public CalendarCPEntityBuilder withTitle(String title) {
        this.title = title;
        return this;
    }

    public CalendarCPEntityBuilder withId(String id) {
        this.id = id;
        return this;
    }

    public CalendarCPEntityBuilder withContent(String content) {
        this.content = content;
        return this;
    }

    public CalendarCPEntityBuilder withCalendarId(String calendarId) {
        this.calendarId = calendarId;
        return this;
    }

    public CalendarCPEntityBuilder withTime(long time) {
        this.time = time;
        return this;
    }

    /**
     * Each call creates a fresh entity, so one builder can produce several. Null or empty strings
     * are skipped and leave the entity's own defaults. Time is always written, and it is 0 if
     * withTime was never called.
     */
    public CalendarCPEntity build() {
        CalendarCPEntity cpEntity = new CalendarCPEntity();
        if (!TextUtils.isEmpty(content)) {
            cpEntity.setContent(content);
        }
        if (!TextUtils.isEmpty(title)) {
            cpEntity.setTitle(title);
        }
        if (!TextUtils.isEmpty(calendarId)) {
            cpEntity.setCalendarId(calendarId);
        }
        if (!TextUtils.isEmpty(id)) {
            cpEntity.setId(id);
        }
        cpEntity.setTime(time);
        return cpEntity;
    }


    public static CalendarCPEntity fromFdEntity(CalendarFDEntity fdEntity) {
        // The text is the country, a hyphen and the trimmed title; for example, country "US" and
        // title " CPI " give "US-CPI". A null title throws here.
        String contentTitle = fdEntity.country + "-" + fdEntity.title.trim();
        CalendarCPEntityBuilder builder = new CalendarCPEntityBuilder();
        builder.withContent(contentTitle)
                .withTitle(contentTitle)
                .withId(fdEntity.id)
                .withCalendarId("1")
                .withTime(fdEntity.public_date);
        return builder.build();
    }

    public static CalendarCPEntity fromReportEntity(CalendarReportEntity reportEntity) {
        // Company name and code go through StringFormatUtils.format to form the shared title and
        // content text.
        String contentTitle = StringFormatUtils.format("", reportEntity.company_name, reportEntity.code);
        CalendarCPEntityBuilder builder = new CalendarCPEntityBuilder();
        builder.withContent(contentTitle)
                .withTitle(contentTitle)
                .withId(reportEntity.getId())
                .withCalendarId("4")
                .withTime(reportEntity.public_date);
        return builder.build();
    }

    public static CalendarCPEntity fromIpoEntity(CalendarIpoEntity ipoEntity) {
        String contentTitle = StringFormatUtils.format("", ipoEntity.company_name, ipoEntity.code);
        CalendarCPEntityBuilder builder = new CalendarCPEntityBuilder();
        builder.withContent(contentTitle)
                .withTitle(contentTitle)
                .withId(ipoEntity.getId())
                .withCalendarId("2")
                .withTime(ipoEntity.public_date);
        return builder.build();
    }

    public static CalendarCPEntity fromMeetingEntity(CalendarMeetingEntity meetingEntity) {
        String contentTitle = StringFormatUtils.format("", meetingEntity.company_name, meetingEntity.code, meetingEntity.meeting_type);
        CalendarCPEntityBuilder builder = new CalendarCPEntityBuilder();
        builder.withContent(contentTitle)
                .withTitle(contentTitle)
                .withId(meetingEntity.getId())
                .withCalendarId("3")
                .withTime(meetingEntity.meeting_date);
        return builder.build();
    }
}
