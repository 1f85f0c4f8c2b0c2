/*
 * Asks for the meeting calendar of the day that the base day request sets, adding no parameters of
 * its own. The answer is parsed directly into a CalendarMeetingListEntity.
 */
package com.qualeno.live.subview.requests;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.live.subview.model.calendar.CalendarMeetingListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

/**
 * 会议日历: the shareholder meetings of the shown day.
 */
public class CalendarMeetingRequest extends CalendarDayRequest<CalendarMeetingListEntity> {

    public CalendarMeetingRequest(RequestCallback<CalendarMeetingListEntity> callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        // Changing this path also changes which of the day's lists the page shows, since the
        // parser and parameters stay as they are.
        return "apiv1/finance/calendar/meetings";
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(CalendarMeetingListEntity.class);
    }
}
