/*
 * Requests the physical-product channels, sending every bundle entry as a query parameter and
 * parsing the reply into a LifeRealListEntity.
 */
package com.qualeno.premium.sub.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.premium.sub.model.LifeRealListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PhysicalChannelsRequest extends ParamRequest<LifeRealListEntity> {

    public PhysicalChannelsRequest(RequestCallback<LifeRealListEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            // Each value becomes text through String.valueOf, so an int 3 is sent as "3" and a
            // null value as "null"; keys pass through unchanged.
            params.put(key, String.valueOf(bundle.get(key)));
        }
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(LifeRealListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/store2/pay/physical/channels";
    }
}
