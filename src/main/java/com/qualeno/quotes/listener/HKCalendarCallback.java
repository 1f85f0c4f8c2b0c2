/*
 * Receives either a list of QuotesHKCalendarEntity data or an error given as an int id and a
 * message.
 */
package com.qualeno.quotes.listener;

import com.qualeno.quotes.model.QuotesHKCalendarEntity;

import java.util.List;

public interface HKCalendarCallback {

    void onDataLoaded(List<QuotesHKCalendarEntity> data);

    void onError(int id, String msg);
}
