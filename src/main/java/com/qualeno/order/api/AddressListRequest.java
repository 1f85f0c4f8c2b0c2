/*
 * Fetches the user's shipping address list, sending the base Bundle's entries plus an optional
 * type filter, and parses the reply into AddressListEntity.
 */
package com.qualeno.order.api;

import android.text.TextUtils;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.order.model.address.AddressListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

public class AddressListRequest extends ParamRequest<AddressListEntity> {
    private String type;

    public AddressListRequest(String type, RequestCallback<AddressListEntity> callback) {
        super(callback);
        this.type = type;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> map = bundleToMap();
        // type is added only when it is non-empty, so null or an empty string sends no type key; a
        // non-empty type replaces any type entry already in the map.
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(AddressListEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/store/shippinginfo/all";
    }

}
