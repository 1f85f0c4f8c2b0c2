/*
 * Requests one page of saved news rooms from a fixed path and parses the reply into a
 * NewsRoomListEntity, using the cursor and limit read from the Bundle at construction.
 */
package com.qualeno.messagecenter.sub.like;

import android.os.Bundle;

import com.qualeno.messagecenter.sub.model.collection.newsroom.NewsRoomListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.pelviza.network.parser.BulletinParserResult;

import java.util.HashMap;
import java.util.Map;

public class NewsRoomListRequest extends ParamRequest<NewsRoomListEntity> {
    private String cursor;
    private int limit;

    public NewsRoomListRequest(RequestCallback<NewsRoomListEntity> callback, Bundle bundle) {
        super(callback, bundle);
        cursor = bundle.getString("cursor");

        // limit defaults to 20. A missing cursor is kept as null and put into the parameter map as
        // a null value.
        limit = bundle.getInt("limit", 20);
    }

    @Override public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("cursor", cursor);
        params.put("limit", String.valueOf(limit));
        return params;
    }

    @Override public BulletinParserResult createParser() {
        return new JsonModelParser(NewsRoomListEntity.class);
    }

    @Override public String getPath() {
        return "apiv1/udata/favorite/newsrooms";
    }
}
