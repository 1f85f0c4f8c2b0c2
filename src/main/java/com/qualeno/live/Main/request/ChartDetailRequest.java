/*
 * Describes the indicator detail request. It holds a relative URL, parameters taken from the
 * constructor's Bundle plus a fixed ticker_type, and a parser that maps the JSON reply to
 * ChartDetailEntity.
 */
package com.qualeno.live.Main.request;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.live.Main.model.ChartDetailEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.Map;

public class ChartDetailRequest extends ParamRequest<ChartDetailEntity> {
    private String ticker;

    public ChartDetailRequest(Bundle extras) {
        super(extras);
    }

    @Override
    public String getUrl() {
        return "apiv1/finance/indicator/detail";
    }

    @Override
    public Map<String, String> getParams() {
        // The map returned by getBundleParams gets ticker_type=finfo added next to the bundle's
        // entries, such as the ticker.
        Map<String, String> data = getBundleParams();
        data.put("ticker_type", "finfo");
        return data;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(ChartDetailEntity.class);
    }
}
