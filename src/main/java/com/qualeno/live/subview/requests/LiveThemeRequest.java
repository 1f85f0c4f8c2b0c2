package com.qualeno.live.subview.requests;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.live.subview.model.LiveThemeListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

/**
 * The live items of a theme channel: the theme's stream (type, accept, limit, cursor from the
 * bundle), each item a resource wrapping a live entity.
 */
public class LiveThemeRequest extends ParamRequest<LiveThemeListEntity> {

    public LiveThemeRequest(RequestCallback<LiveThemeListEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public String getPath() {
        return "apiv1/content/themes/stream/" + bundle.getString("theme_id");
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = getBundleParams();
        params.remove("theme_id");
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(LiveThemeListEntity.class);
    }
}
