/*
 * Adapts the shared list contract to report calendar entries. getResults returns, and setResults
 * replaces, the same public items reference.
 */
package com.qualeno.live.subview.model.calendar;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.news.finance.model.CalendarReportEntity;

import java.util.List;

public class CalendarReportListEntity extends BaseListEntity<CalendarReportEntity> {
    public List<CalendarReportEntity> items;

    @Override
    public List<CalendarReportEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<CalendarReportEntity> results) {
        this.items = results;
    }
}
