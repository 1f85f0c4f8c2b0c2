/*
 * Turns the bundle's query, cursor and limit into parameters for the article search path and
 * parses the reply into one LinkNewsListEntity.
 */
package com.qualeno.quotes.fund;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.quotes.fragment.LinkNewsFragment;
import com.qualeno.quotes.model.LinkNewsListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Articles that mention an asset: a keyword search over articles, cursor paged. The keyword is the
 * bundle's query (the asset's name or search keyword).
 */
public class LinkNewsSearchRequest extends ParamRequest<LinkNewsListEntity> {

    public LinkNewsSearchRequest(RequestCallback<LinkNewsListEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public String getPath() {
        return "apiv1/search/article";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The key comes from LinkNewsFragment's constant, so both sides must use QUERY_KEY for the
        // query.
        params.put("query", bundle.getString(LinkNewsFragment.QUERY_KEY));
        // The cursor is passed through as given; if it is missing, the map holds a null value.
        params.put("cursor", bundle.getString("cursor"));
        // A missing limit reads as 0 from the Bundle and is sent as "0".
        params.put("limit", String.valueOf(bundle.getInt("limit")));
        return params;
    }

    @Override
    public BulletinParserResult getResponseParser() {
        return new JsonModelParser<>(LinkNewsListEntity.class);
    }
}
