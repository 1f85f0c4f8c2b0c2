/*
 * Adapts the shared list contract to a list of CalendarFDEntity. getResults returns, and
 * setResults replaces, the same public items reference.
 */
package com.qualeno.live.subview.model;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.news.finance.model.CalendarFDEntity;

import java.util.List;

public class MCalendarEntity extends BaseListEntity<CalendarFDEntity> {
    public List<CalendarFDEntity> items;

    @Override
    public List<CalendarFDEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<CalendarFDEntity> results) {
        this.items = results;
    }

}
