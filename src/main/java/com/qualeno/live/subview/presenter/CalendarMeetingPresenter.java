/*
 * Fetches meeting calendar entries with CalendarMeetingRequest into a single held
 * CalendarMeetingListEntity for a list view. refreshMeetingsIfEmpty requests only when nothing is
 * held, and otherwise hands the held results to the view again.
 */
package com.qualeno.live.subview.presenter;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.live.subview.model.calendar.CalendarMeetingListEntity;
import com.qualeno.live.subview.requests.CalendarMeetingRequest;
import com.qualeno.news.finance.model.CalendarMeetingEntity;

/**
 * 重要会议 presenter
 */

public class CalendarMeetingPresenter extends WeakHolder<ListDataView<CalendarMeetingEntity>> {
    private CalendarMeetingListEntity meetingList = new CalendarMeetingListEntity();

    public void loadMeetings(boolean reset) {
        // Without reset the same list object is passed on, so earlier entries are not cleared
        // before the request.
        if (reset) {
            meetingList.clear();
        }
        new CalendarMeetingRequest(new ListResponseCallback<>(meetingList, getReference()))
                .start();
    }

    public void refreshMeetingsIfEmpty() {
        // Either a null or an empty items list counts as empty and leads to loadMeetings(true).
        if (meetingList.items == null || meetingList.items.size() == 0) {
            loadMeetings(true);
        } else {
            getReference().setData(meetingList.getResults(), true);
        }
    }
}
