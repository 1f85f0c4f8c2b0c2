/*
 * Sends shipping address data to a path whose last segment is the public action field, and parses
 * the reply into an AddressEntity. Every bundle entry is copied into the JSON body as is.
 */
package com.qualeno.order.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.order.model.address.AddressEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ShippingInfoApi extends BaseRequest<AddressEntity> {
    private Bundle args = null;
    // 拼接在接口路径末尾的操作名
    public String action = "create";

    public ShippingInfoApi(RequestCallback<AddressEntity> callback, Bundle bundle) {
        super(callback, bundle);
        args = bundle;
    }

    @Override
    public JSONObject buildJsonParams() {
        JSONObject params = new JSONObject();
        // Each key is copied with its value unchanged; a value that JSONObject rejects is logged
        // and skipped, and the other keys are still sent.
        for (String key : bundle.keySet()) {
            try {
                params.put(key, bundle.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    @Override
    public String getPath() {
        // With the default action "create" this gives "apiv1/store/shippinginfo/create"; action
        // must be set before the path is read.
        return "apiv1/store/shippinginfo/" + action;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(AddressEntity.class);
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
