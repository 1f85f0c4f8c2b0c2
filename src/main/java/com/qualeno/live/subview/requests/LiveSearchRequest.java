/*
 * Searches the live feed, sending the bundle's parameters unchanged, and parses the page into a
 * NewsLiveListEntity. Pagination is driven by whatever cursor the caller puts into the bundle.
 */
package com.qualeno.live.subview.requests;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.live.subview.model.NewsLiveListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

/**
 * 快讯搜索: live items matching the bundle's query, cursor paged like the feed.
 */
public class LiveSearchRequest extends ParamRequest<NewsLiveListEntity> {

    /**
     * Used when the caller wants the result delivered to a callback.
     */
    public LiveSearchRequest(RequestCallback<NewsLiveListEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }

    /**
     * Bundle-only form: no callback is given here, so the result must be picked up some other way.
     */
    public LiveSearchRequest(Bundle bundle) {
        super(bundle);
    }

    @Override
    public String getPath() {
        return "apiv1/search/live";
    }

    @Override
    public Map<String, String> getParams() {
        // Adds nothing of its own, so the query, limit and cursor must already be in the bundle.
        return getBundleParams();
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(NewsLiveListEntity.class);
    }
}
