/*
 * Looks up a product by spu_id with a parameter request and parses the reply into a
 * RealProductEntity.
 */
package com.qualeno.order.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.order.model.RealProductEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class SpuPayApi extends ParamRequest<RealProductEntity> {

    public SpuPayApi(RequestCallback<RealProductEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // spu_id must be put into the bundle as a String; Bundle.getString gives null when the key
        // is missing or holds another type.
        params.put("spu_id", bundle.getString("spu_id"));
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(RealProductEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/store2/pay/spus";
    }
}
