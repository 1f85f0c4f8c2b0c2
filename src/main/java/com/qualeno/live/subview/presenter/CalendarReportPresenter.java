/*
 * Loads financial report entries through CalendarReportRequest into one held
 * CalendarReportListEntity shown by a list view. The refresh method reloads only when nothing is
 * held yet, and otherwise redelivers the held results.
 */
package com.qualeno.live.subview.presenter;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.live.subview.model.calendar.CalendarReportListEntity;
import com.qualeno.live.subview.requests.CalendarReportRequest;
import com.qualeno.news.finance.model.CalendarReportEntity;

/**
 * 财报 presenter
 */

public class CalendarReportPresenter extends WeakHolder<ListDataView<CalendarReportEntity>> {
    private CalendarReportListEntity reportList = new CalendarReportListEntity();

    public void loadReports(boolean reset) {
        if (reset) {
            // Reset empties the held list so the request fills it from scratch.
            reportList.clear();
        }
        new CalendarReportRequest(new ListResponseCallback<>(reportList, getReference())).start();
    }

    public void refreshReportsIfEmpty() {
        // Held results are reused when present; setData receives them with true as its second
        // argument.
        if (reportList.items == null || reportList.items.size() == 0) {
            loadReports(true);
        } else {
            getReference().setData(reportList.getResults(), true);
        }
    }
}
