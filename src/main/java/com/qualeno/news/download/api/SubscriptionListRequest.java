/*
 * Paged request for a premium topic's article list, parsed into PaidSubscriptionListEntity. Both
 * constructors read the same bundle keys with the same defaults, but only the first passes a
 * callback and the bundle to ParamRequest. getUrl puts the topic id in the path. getParams always
 * sends limit, cursor and sort, and adds the two time bounds only when they are present.
 */
package com.qualeno.news.download.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.news.download.model.PaidSubscriptionListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class SubscriptionListRequest extends ParamRequest<PaidSubscriptionListEntity> {
    String topicId;
    int limit;
    String cursor;
    String contentStartTime;
    String contentEndTime;
    String sort;


    public SubscriptionListRequest(RequestCallback<PaidSubscriptionListEntity> callback, Bundle bundle) {
        super(callback, bundle);
        topicId = bundle.getString("id");
        // A missing key falls back to limit 20, cursor "" or sort "-display_time"; id and both
        // time bounds stay null.
        limit = bundle.getInt("limit",20);
        cursor = bundle.getString("cursor","");
        contentStartTime = bundle.getString("content_start_time");
        contentEndTime = bundle.getString("content_end_time");
        sort = bundle.getString("sort","-display_time");
    }

    /**
     * No explicit super call, so ParamRequest's no-argument constructor runs and no callback is
     * attached.
     */
    public SubscriptionListRequest(Bundle bundle) {
        topicId = bundle.getString("id");
        limit = bundle.getInt("limit",20);
        cursor = bundle.getString("cursor","");
        contentStartTime = bundle.getString("content_start_time");
        contentEndTime = bundle.getString("content_end_time");
        sort = bundle.getString("sort","-display_time");
    }

    @Override
    public String getUrl() {
        return "apiv1/"+String.format("premium/topic/articles/%s", topicId);
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(limit));  //单页显示数量
        // An empty cursor is still sent with an empty value, so a first-page request carries
        // cursor alongside limit and sort.
        params.put("cursor", TextUtils.isEmpty(cursor) ? "" : cursor);
        params.put("sort",sort);

        // A null or empty time bound is left out entirely rather than sent as an empty parameter.
        if(!TextUtils.isEmpty(contentStartTime)){
            params.put("content_start_time",contentStartTime);
        }
        if(!TextUtils.isEmpty(contentEndTime)){
            params.put("content_end_time",contentEndTime);
        }

        return params;

    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(PaidSubscriptionListEntity.class);
    }


}
