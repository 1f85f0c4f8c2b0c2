package com.qualeno.live.subview.requests;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.live.subview.calendar.CalendarReportParser;
import com.qualeno.live.subview.model.calendar.CalendarReportListEntity;
import com.qualeno.rpc.RequestCallback;

/**
 * 财报日历: the earnings releases of the shown day, answered as columns (fields) and rows (items).
 */
public class CalendarReportRequest extends CalendarDayRequest<CalendarReportListEntity> {

    public CalendarReportRequest(RequestCallback<CalendarReportListEntity> callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        return "apiv1/finance/calendar/earnings";
    }

    @Override
    public BulletinParserResult getParser() {
        return new CalendarReportParser(CalendarReportListEntity.class);
    }
}
