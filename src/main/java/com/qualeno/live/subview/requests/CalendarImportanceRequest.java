/*
 * Asks for the economic-calendar entries of the day that the base day request sets, narrowed by
 * the importance levels saved in the shared calendar filter. The answer is parsed straight into an
 * MCalendarEntity.
 */
package com.qualeno.live.subview.requests;

import android.text.TextUtils;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.live.Main.model.CalendarFilterEntity;
import com.qualeno.live.Main.model.CalendarFilterStore;
import com.qualeno.live.subview.model.MCalendarEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

/**
 * 财经日历: the data releases of the shown day, at the importance levels the filter keeps
 * (comma-separated; none sent means every level).
 */
public class CalendarImportanceRequest extends CalendarDayRequest<MCalendarEntity> {

    public CalendarImportanceRequest(RequestCallback<MCalendarEntity> callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        return "apiv1/finance/calendar/economic";
    }

    @Override
    public Map<String, String> getParams() {
        // Starts from the parameters the day request already builds and only adds to them, so the
        // day-related parameters are always sent.
        Map<String, String> params = super.getParams();
        // The filter is read when the parameters are built, not when the request is made, so a
        // filter changed in between still takes effect.
        CalendarFilterEntity filter = CalendarFilterStore.INSTANCE.getFilterEntity();
        // A missing filter or an empty importance string sends no "importance" key at all. A value
        // such as "1,2,3" is passed through as it stands.
        if (filter != null && !TextUtils.isEmpty(filter.importance)) {
            params.put("importance", filter.importance);
        }
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(MCalendarEntity.class);
    }
}
