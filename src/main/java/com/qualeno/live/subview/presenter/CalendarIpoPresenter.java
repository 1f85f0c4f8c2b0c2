/*
 * Loads IPO calendar entries into one held CalendarIpoListEntity via CalendarIpoRequest and
 * delivers them to a list view. The refresh method either reloads from scratch when nothing is
 * held, or redelivers the held results.
 */
package com.qualeno.live.subview.presenter;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.live.subview.model.calendar.CalendarIpoListEntity;
import com.qualeno.live.subview.requests.CalendarIpoRequest;
import com.qualeno.news.finance.model.CalendarIpoEntity;

/**
 * IPO日历 presenter
 */

public class CalendarIpoPresenter extends WeakHolder<ListDataView<CalendarIpoEntity>> {
    private CalendarIpoListEntity ipoList = new CalendarIpoListEntity();

    public void loadIpoList(boolean reset) {
        if (reset) {
            // Clearing first makes this a full reload instead of adding to existing results.
            ipoList.clear();
        }
        new CalendarIpoRequest(new ListResponseCallback<>(ipoList, getReference())).start();
    }

    public void refreshIpoListIfEmpty() {
        // Null and empty items are treated alike and trigger a reset load.
        if (ipoList.items == null || ipoList.items.size() == 0) {
            loadIpoList(true);
        } else {
            getReference().setData(ipoList.getResults(), true);
        }
    }
}
