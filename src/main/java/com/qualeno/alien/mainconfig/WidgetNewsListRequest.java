/*
 * Loads one page of articles for a widget, three at a time, and parses the reply into
 * WidgetNewsListEntity.
 */
package com.qualeno.alien.mainconfig;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.alien.model.news.WidgetNewsListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class WidgetNewsListRequest extends ParamRequest<WidgetNewsListEntity> {

    private String page;

    public WidgetNewsListRequest(RequestCallback<WidgetNewsListEntity> callback, Bundle bundle) {
        super(callback, bundle);
        // The page is read once at construction. Bundle.getString returns null for a missing key,
        // and that null then goes into the params map as is.
        page = bundle.getString("page");
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        // The limit is fixed at 3 per page, whatever the bundle holds.
        params.put("limit", String.valueOf(3));
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(WidgetNewsListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/content/articles/page";
    }
}
