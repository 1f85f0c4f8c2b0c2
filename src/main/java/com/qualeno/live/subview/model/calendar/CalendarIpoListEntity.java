/*
 * Adapts the shared list contract to IPO calendar entries. getResults and setResults read and
 * replace the same public items list.
 */
package com.qualeno.live.subview.model.calendar;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.news.finance.model.CalendarIpoEntity;

import java.util.List;

public class CalendarIpoListEntity extends BaseListEntity<CalendarIpoEntity> {
    public List<CalendarIpoEntity> items;

    @Override
    public List<CalendarIpoEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<CalendarIpoEntity> results) {
        this.items = results;
    }
}
