/*
 * Describes the indicator history request. It holds a relative URL, parameters taken straight from
 * the constructor's Bundle, and a parser that maps the JSON reply to CalendarChartsListEntity.
 */
package com.qualeno.live.Main.request;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.live.Main.model.CalendarChartsListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.Map;

public class ChartHistoryRequest extends ParamRequest<CalendarChartsListEntity> {
    private String ticker;

    public ChartHistoryRequest(Bundle extras) {
        super(extras);
    }

    @Override
    public String getUrl() {
        return "apiv1/finance/indicator/history/data";
    }

    @Override
    public Map<String, String> getParams() {
        // Unlike ChartDetailRequest, this adds no ticker_type, so only the bundle's entries are
        // sent.
        return getBundleParams();
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(CalendarChartsListEntity.class);
    }
}
