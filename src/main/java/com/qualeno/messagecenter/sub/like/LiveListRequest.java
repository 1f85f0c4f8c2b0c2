/*
 * Requests one page of saved lives and parses it into a LiveListEntity. cursor and limit come from
 * the Bundle at construction. The path is fixed, and the accept parameter always sends the same
 * two values.
 */
package com.qualeno.messagecenter.sub.like;

import android.os.Bundle;

import com.qualeno.messagecenter.sub.model.collection.live.LiveListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.pelviza.network.parser.BulletinParserResult;

import java.util.HashMap;
import java.util.Map;

public class LiveListRequest extends ParamRequest<LiveListEntity> {
    private String cursor;
    private int limit;

    public LiveListRequest(RequestCallback<LiveListEntity> callback, Bundle bundle) {
        super(callback, bundle);
        cursor = bundle.getString("cursor");
        // limit falls back to 20 when absent. A missing cursor stays null, which the HashMap
        // stores as a null value.
        limit = bundle.getInt("limit", 20);
    }



    @Override public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("cursor", cursor);
        params.put("accept","live,vip-live");
        params.put("limit", String.valueOf(limit));
        return params;
    }

    @Override public BulletinParserResult createParser() {
        return new JsonModelParser(LiveListEntity.class);
    }

    @Override public String getPath() {
        return "apiv1/udata/favorite/lives";
    }
}
