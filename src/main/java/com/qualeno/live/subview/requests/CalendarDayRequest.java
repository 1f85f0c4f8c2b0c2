package com.qualeno.live.subview.requests;

import com.qualeno.live.Main.model.CalendarFilterStore;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * A calendar page asks for the day the calendar shows (CalendarFilterStore): start and end are
 * that local day's first and last second, in epoch seconds.
 */
abstract class CalendarDayRequest<T> extends ParamRequest<T> {

    CalendarDayRequest(RequestCallback<T> callback) {
        super(callback);
    }

    @Override
    public Map<String, String> getParams() {
        Calendar day = (Calendar) CalendarFilterStore.INSTANCE.getCalendar().clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis() / 1000;
        Map<String, String> params = new HashMap<>();
        params.put("start", String.valueOf(start));
        params.put("end", String.valueOf(start + 24 * 60 * 60 - 1));
        return params;
    }
}
