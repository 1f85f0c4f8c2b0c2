/*
 * Requests a page of short videos from apiv1/content/shortvideos, sending the cursor and limit as
 * parameters and parsing a ShortVideoListEntity. Both values are resolved once in the constructor,
 * so later changes to the bundle don't affect a request already built.
 */
package com.qualeno.liveroom.main.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.liveroom.main.model.ShortVideoListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class ShortVideoListRequest extends ParamRequest<ShortVideoListEntity> {
    private String limit;
    private String cursor;

    public ShortVideoListRequest(RequestCallback<ShortVideoListEntity> requestCallback, Bundle args) {
        super(requestCallback, args);
        cursor = args.getString("cursor");
        limit = args.getString("limit");

        // the first page starts from the current video
        if (TextUtils.isEmpty(cursor)) {
            // If the bundle has no nid either, the cursor becomes an empty string.
            cursor = args.getString("nid", "");
        }
    }

    @Override
    public Map<String, String> getParams() {
        // Rebuilt on each call from the fields fixed at construction.
        Map<String, String> params = new HashMap<>();
        params.put("cursor", cursor);
        params.put("limit", limit);
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(ShortVideoListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/content/shortvideos";
    }


}
