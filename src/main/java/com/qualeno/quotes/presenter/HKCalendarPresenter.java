/*
 * Loads calendar entries through a single HkCalendarRequest created in the constructor and reused
 * by every loadCalendar call. Successful results are filtered to items whose country id is "HK"
 * and passed to the HKCalendarCallback. Errors are forwarded as code and message, and clear2
 * cancels the request.
 */
package com.qualeno.quotes.presenter;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.quotes.fund.HkCalendarRequest;
import com.qualeno.quotes.listener.HKCalendarCallback;
import com.qualeno.quotes.model.QuotesHKCalendarEntity;
import com.qualeno.quotes.model.QuotesHKCalendarsEntity;
import com.qualeno.rpc.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class HKCalendarPresenter extends WeakHolder<HKCalendarCallback> {

    private final HkCalendarRequest calendarRequest;

    /**
     * The constructor type is the request's initial type; each loadCalendar call replaces it.
     */
    public HKCalendarPresenter(int type) {
        calendarRequest = new HkCalendarRequest(type, new RequestCallback<QuotesHKCalendarsEntity>() {
            @Override
            public void onSuccess(QuotesHKCalendarsEntity entity, boolean isFromCache) {
                if (getReference() == null) {
                    return;
                }

                List<QuotesHKCalendarEntity> list = new ArrayList<>();
                for (QuotesHKCalendarEntity item : entity.items) {
                    // Calls equals on the "HK" literal, so an item without a country id is skipped.
                    if ("HK".equals(item.getCountry_id())) {
                        list.add(item);
                    }
                }
                // The filtered list may be empty when no item matches.
                getReference().onDataLoaded(list);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (getReference() != null) {
                    getReference().onError(errorCode, errorMessage);
                }
            }
        });
    }

    public void loadCalendar(int type) {
        calendarRequest.setType(type);
        calendarRequest.start();
    }

    @Override
    public void clear2() {
        super.clear2();
        // Cancels the shared request after the base clear2 runs, so a late response is not
        // delivered through it.
        calendarRequest.cancel();
    }
}
