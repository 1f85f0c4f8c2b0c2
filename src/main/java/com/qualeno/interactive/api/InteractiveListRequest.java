/*
 * Fetches a page of interactives with status "published", optionally narrowed to one category, and
 * parses the reply as InteractiveListEntity.
 */
package com.qualeno.interactive.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.interactive.model.InteractiveListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class InteractiveListRequest extends ParamRequest<InteractiveListEntity> {
    private int limit;
    private String cursor;
    private String categoryKey;

    public InteractiveListRequest(Bundle bundle) {
        super(bundle);
        cursor = bundle.getString("cursor");
        // Defaults when a key is absent: limit 25 and an empty category key; cursor stays null.
        limit = bundle.getInt("limit", 25);
        categoryKey = bundle.getString("key", "");
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("interactive_type", "");
        params.put("status", "published");
        params.put("cursor", cursor);
        params.put("limit", String.valueOf(limit));
        // The category parameter is left out entirely when the key is null or empty, so a bundle
        // without "key" sends no category.
        if (!TextUtils.isEmpty(categoryKey)) {
            params.put("category", categoryKey);
        }

        return params;
    }

    @Override
    public BulletinParserResult createParser() {
        return new JsonModelParser(InteractiveListEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/content/interactives";
    }
}
