/*
 * Loads a list of calendar entities for a list view through one of two requests: an unfiltered
 * one, or one filtered by a code. A single MCalendarEntity is handed to every request's callback.
 * refreshCalendarFdIfEmpty reuses it when it already has items instead of reloading.
 */
package com.qualeno.live.subview.presenter;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.live.subview.model.MCalendarEntity;
import com.qualeno.live.subview.requests.CalendarImportanceRequest;
import com.qualeno.live.subview.requests.CalendarSymbolRequest;
import com.qualeno.news.finance.model.CalendarFDEntity;

/**
 * 财经日历 presenter
 */

public class CalendarFdPresenter extends WeakHolder<ListDataView<CalendarFDEntity>> {
    private MCalendarEntity calendarList = new MCalendarEntity();

    public void loadCalendarFd(boolean reset) {
        if (reset) {
            // Resetting empties the shared list before the request, so the callback starts from
            // nothing.
            calendarList.clear();
        }
        new CalendarImportanceRequest(new ListResponseCallback<>(calendarList, getReference())).start();
    }

    public void refreshCalendarFdIfEmpty() {
        // A null or empty items list forces a reset load; otherwise the held results are pushed to
        // the view again with no request.
        if (calendarList.items == null || calendarList.items.size() == 0) {
            loadCalendarFd(true);
        } else {
            getReference().setData(calendarList.getResults(), true);
        }
    }

    public void loadCalendarFdFiltered(String code) {
        new CalendarSymbolRequest(new ListResponseCallback<>(calendarList, getReference()), code).start();
    }
}
