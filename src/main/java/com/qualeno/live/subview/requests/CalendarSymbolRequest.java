/*
 * Hits the same economic-calendar endpoint as the importance request, but filters by ticker
 * instead of by day and importance. It builds its own parameter map, so no day or filter value is
 * sent.
 */
package com.qualeno.live.subview.requests;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.live.subview.model.MCalendarEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The data releases that move one quote (its wscn_ticker), whatever the day.
 */
public class CalendarSymbolRequest extends ParamRequest<MCalendarEntity> {

    private final String symbol;

    public CalendarSymbolRequest(RequestCallback<MCalendarEntity> callback, String symbol) {
        super(callback);
        this.symbol = symbol;
    }

    @Override
    public String getPath() {
        return "apiv1/finance/calendar/economic";
    }

    @Override
    public Map<String, String> getParams() {
        // A fresh map on each call, holding only the ticker.
        Map<String, String> params = new HashMap<>();
        // The symbol is sent exactly as the caller gave it, so the caller must pass the ticker
        // form the server expects.
        params.put("wscn_ticker", symbol);
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(MCalendarEntity.class);
    }
}
