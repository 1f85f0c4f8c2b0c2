package com.qualeno.live.subview.requests;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.live.subview.calendar.LiveFinanceParser;
import com.qualeno.live.subview.model.LiveFinanceEntity;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The data releases behind live items: for the comma-separated calendar_key of the bundle, each
 * key's economic-calendar entry with its assets' probabilities.
 */
public class LiveCalendarProbRequest extends ParamRequest<HashMap<String, LiveFinanceEntity>> {

    public LiveCalendarProbRequest(Bundle bundle) {
        super(bundle);
    }

    @Override
    public String getPath() {
        return "apiv1/finance/calendar/assets-probs";
    }

    @Override
    public Map<String, String> getParams() {
        return getBundleParams();
    }

    @Override
    public BulletinParserResult getParser() {
        return new LiveFinanceParser();
    }
}
