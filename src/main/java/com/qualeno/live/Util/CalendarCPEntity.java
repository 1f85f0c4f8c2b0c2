package com.qualeno.live.Util;

/**
 * A calendar event as the system calendar (its content provider) gets it from a reminder: title,
 * description, start time in epoch seconds and the system calendar it goes into; id is the
 * app's own event id, which marks the reminder as set.
 */
public class CalendarCPEntity {
    private String id;
    private String title;
    private String content;
    private long time;
    private String calendarId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }
}
