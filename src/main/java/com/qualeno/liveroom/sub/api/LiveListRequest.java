/*
 * Fetches a page of newsrooms, sending the bundle's entries as query parameters and parsing the
 * reply into a list entity.
 */
package com.qualeno.liveroom.sub.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.liveroom.sub.model.LiveListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

public class LiveListRequest extends ParamRequest<LiveListEntity> {
    public LiveListRequest(RequestCallback<LiveListEntity> callback, Bundle bundle) {
        super(callback,bundle);
        // only the first page (no cursor) is cached, for five minutes
        if(TextUtils.isEmpty(bundle.getString("cursor"))){
            setCacheTime(300000L);
            setCacheEnabled(true);
        }
    }

    @Override
    public Map<String, String> getRequestParams() {
        return getBundleParams();
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(LiveListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/content/newsrooms";
    }
}
