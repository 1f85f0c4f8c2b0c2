/*
 * Requests up to 20 followed themes per page for a fixed category, taking the cursor from the
 * arguments. The reply is read by FollowedThemesParser into ColumnListEntity for the callback.
 */
package com.qualeno.follow.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.follow.model.ColumnListEntity;
import com.qualeno.follow.parser.FollowedThemesParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class MyFollowedThemesRequest extends ParamRequest<ColumnListEntity> {

    private String cursor;

    public MyFollowedThemesRequest(RequestCallback<ColumnListEntity> callback,
            Bundle arguments) {
        super(callback, arguments);
        // No default is given here, so a bundle without a cursor puts a null value into the
        // parameter map.
        this.cursor = arguments.getString("cursor");
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> map = new HashMap<>();
        map.put("limit", "20");
        map.put("cursor", cursor);
        map.put("category", "renwuzhuanlan");
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new FollowedThemesParser(ColumnListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/content/myfollowed/themes";
    }
}
