/*
 * Fetches one page of the user's paid topics, sending limit and cursor as query parameters and
 * parsing the reply into PurchasedListEntity.
 */
package com.qualeno.global.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.global.model.purchased.PurchasedListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class PurchasedListRequest extends ParamRequest<PurchasedListEntity> {
    private int limit;
    private String cursor;

    public PurchasedListRequest(RequestCallback<PurchasedListEntity> callback, Bundle bundle) {
        super(callback);
        // The batch time is Integer.MAX_VALUE as a long, and cache use is enabled for this list.
        setBatchLongTime(2147483647L);
        setUseCache(true);
        limit = bundle.getInt("limit", 20);
        cursor = bundle.getString("cursor", "");
    }

    /**
     * Same setup without a callback: the base class's no-argument constructor runs implicitly, and
     * the bundle is read only here, not passed on.
     */
    public PurchasedListRequest(Bundle bundle) {

        setBatchLongTime(2147483647L);
        setUseCache(true);
        limit = bundle.getInt("limit", 20);
        cursor = bundle.getString("cursor", "");
    }

    @Override
    public Map<String, String> getParams() {
        // Parameters come from the fields captured at construction, not from the bundle, with
        // defaults of limit 20 and an empty cursor.
        HashMap<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(limit));
        params.put("cursor", cursor);
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(PurchasedListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/premium/topics/user/paid";
    }
}
