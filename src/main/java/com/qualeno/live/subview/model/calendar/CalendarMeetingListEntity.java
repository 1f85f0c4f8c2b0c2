/*
 * Adapts the shared list contract to meeting calendar entries. getResults returns, and setResults
 * replaces, the same public items reference.
 */
package com.qualeno.live.subview.model.calendar;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.news.finance.model.CalendarMeetingEntity;

import java.util.List;

public class CalendarMeetingListEntity extends BaseListEntity<CalendarMeetingEntity> {
    public List<CalendarMeetingEntity> items;

    @Override
    public List<CalendarMeetingEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<CalendarMeetingEntity> results) {
        this.items = results;
    }
}
