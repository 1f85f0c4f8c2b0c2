/*
 * Asks for the user's triggered price alert records and parses the JSON answer into a single
 * QuotesNtfCollectEntity; the only query parameter is the limit read from the bundle.
 */
package com.qualeno.quotes.fund;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.quotes.model.QuotesNtfCollectEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's triggered price alerts, newest first, at most the bundle's ntf_collect_count.
 */
public class NtfCollectRequest extends ParamRequest<QuotesNtfCollectEntity> {

    public NtfCollectRequest(RequestCallback<QuotesNtfCollectEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public String getPath() {
        return "apiv1/valueadd/notify/records";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Bundle.getInt gives 0 when ntf_collect_count is absent, so the server then gets limit=0;
        // a null bundle throws here.
        params.put("limit", String.valueOf(bundle.getInt("ntf_collect_count")));
        return params;
    }

    @Override
    public BulletinParserResult getResponseParser() {
        return new JsonModelParser<>(QuotesNtfCollectEntity.class);
    }
}
