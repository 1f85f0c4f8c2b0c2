/*
 * Fetches one page of articles for a topic group, reading the group id and paging options from a
 * Bundle at construction and parsing the reply into a PaidSubscriptionListEntity.
 */
package com.qualeno.premium.sub.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.premium.sub.model.PaidSubscriptionListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class GroupArticlesRequest extends ParamRequest<PaidSubscriptionListEntity> {

    String groupId;
    int limit;
    String sort;
    String cursor;
    public GroupArticlesRequest(RequestCallback<PaidSubscriptionListEntity> callback, Bundle bundle) {
        super(callback);
        // The bundle is read here and not handed to the superclass, which receives only the
        // callback.
        groupId = bundle.getString("id");
        // limit defaults to 20, cursor to an empty string and sort to "-display_time".
        this.limit = bundle.getInt("limit", 20);
        this.cursor = bundle.getString("cursor", "");
        this.sort = bundle.getString("sort","-display_time");
    }

    @Override
    public String getUrl() {
        // A missing id puts the text "null" in the last path segment, since String.format writes
        // null that way.
        return String.format("apiv1/premium/topic/groups/articles/%s", groupId);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(limit));
        params.put("cursor", cursor);
        params.put("sort", sort);
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(PaidSubscriptionListEntity.class);
    }
}
