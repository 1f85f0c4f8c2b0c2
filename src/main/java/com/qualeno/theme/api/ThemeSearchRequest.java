/*
 * Searches themes by forwarding every entry of the caller's bundle as a query parameter. The reply
 * is parsed into ThemeSearchListEntity.
 */
package com.qualeno.theme.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.theme.entity.ThemeSearchListEntity;

import java.util.HashMap;
import java.util.Map;

public class ThemeSearchRequest extends ParamRequest<ThemeSearchListEntity> {

    public ThemeSearchRequest(RequestCallback<ThemeSearchListEntity> callback, Bundle params) {
        super(callback, params);
    }

    public ThemeSearchRequest(Bundle params) {
        super(params);
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(ThemeSearchListEntity.class);
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        // A null bundle gives an empty map instead of throwing.
        if (null != bundle) {
            for (String key : bundle.keySet()) {
                // Bundle.getString returns null for a non-String value, so an int stored under
                // "limit" would be sent as null; every value must be put as a String.
                params.put(key, bundle.getString(key));
            }
        }
        return params;
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/content/themes/search";
    }

}
