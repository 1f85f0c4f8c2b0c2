/*
 * Asks for the IPO calendar of the day that the base day request sets, with no parameters of its
 * own. The answer is parsed straight into a CalendarIpoListEntity.
 */
package com.qualeno.live.subview.requests;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.live.subview.model.calendar.CalendarIpoListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

/**
 * 新股日历: the IPOs (subscriptions and listings) of the shown day.
 */
public class CalendarIpoRequest extends CalendarDayRequest<CalendarIpoListEntity> {

    public CalendarIpoRequest(RequestCallback<CalendarIpoListEntity> callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        // Differs from its sibling calendar requests only in this path and the model it parses.
        return "apiv1/finance/calendar/ipo";
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(CalendarIpoListEntity.class);
    }
}
