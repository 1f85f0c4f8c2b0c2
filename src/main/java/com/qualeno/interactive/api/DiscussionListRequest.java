/*
 * Fetches a page of interactive discussion comments, sending filter, paging and sort values from
 * the bundle as query parameters, and parses the reply as DiscussionListEntity.
 */
package com.qualeno.interactive.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.interactive.model.DiscussionListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class DiscussionListRequest extends ParamRequest<DiscussionListEntity> {

    private boolean isChosen;
    private String nid;
    private String cursor;
    private int limit;
    private String sort;

    public DiscussionListRequest(Bundle bundle) {
        super(bundle);
        // Defaults when a key is absent: is_chosen false, cursor empty, limit 15 and sort "time".
        isChosen = bundle.getBoolean("is_chosen", false);
        nid = bundle.getString("nid");
        cursor = bundle.getString("cursor", "");
        limit = bundle.getInt("limit", 15);
        sort = bundle.getString("sort", "time");
        setCacheable(false);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The boolean and the int go out as text, such as "false" and "15" with the defaults.
        params.put("is_chosen", String.valueOf(isChosen));
        // The interactive id is sent as interactive_id, although its bundle key is "nid".
        params.put("interactive_id", nid);
        params.put("cursor", cursor);
        params.put("limit", String.valueOf(limit));
        params.put("sort", sort);
        return params;
    }


    @Override
    public BulletinParserResult createParser() {
        return new JsonModelParser(DiscussionListEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/comment/interactive/comments/list";
    }
}
