/*
 * Picks which calendar list adapter to build from the runtime type of a Parcelable entity, for
 * callers that use the CalendarAdapterProvider interface. Each call returns a new adapter
 * instance, so nothing is shared between callers.
 */
package com.qualeno.live.subview.adapter;

import android.os.Parcelable;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.preferences.CalendarAdapterProvider;
import com.qualeno.live.subview.adapter.calendarviewholder.CalendarHomeAdapter;
import com.qualeno.live.subview.adapter.calendarviewholder.CalendarHomeIpoAdapter;
import com.qualeno.live.subview.adapter.calendarviewholder.CalendarHomeMeetingAdapter;
import com.qualeno.live.subview.adapter.calendarviewholder.CalendarHomeReportAdapter;
import com.qualeno.news.finance.model.CalendarFDEntity;
import com.qualeno.news.finance.model.CalendarIpoEntity;
import com.qualeno.news.finance.model.CalendarMeetingEntity;
import com.qualeno.news.finance.model.CalendarReportEntity;

public class CalendarAdapterFactory implements CalendarAdapterProvider {
    @Override
    public HeaderFooterAdapter createAdapter(Parcelable parcelable) {
        // The instanceof chain is checked top to bottom. A CalendarFDEntity, any other type and a
        // null argument all get a CalendarHomeAdapter, because instanceof is false for null.
        if (parcelable instanceof CalendarIpoEntity) {
            return new CalendarHomeIpoAdapter();
        } else if (parcelable instanceof CalendarReportEntity) {
            return new CalendarHomeReportAdapter();
        }else if (parcelable instanceof CalendarFDEntity){
            return new CalendarHomeAdapter();
        }else if (parcelable instanceof CalendarMeetingEntity){
            return new CalendarHomeMeetingAdapter();
        }else {
            return new CalendarHomeAdapter();
        }
    }
}
