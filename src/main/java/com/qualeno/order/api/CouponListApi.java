/*
 * Queries coupons at a sub-path chosen through the Bundle, defaulting to the coupon search path,
 * and parses the reply into CouponListEntity. A default unlock_type of all is set first. Then each
 * remaining Bundle entry is added, both as a string parameter and as a JSON body field.
 */
package com.qualeno.order.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.order.model.coupon.CouponListEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态添加参数 获取优惠券列表
 */
public class CouponListApi extends BaseRequest<CouponListEntity> {
    private String path = "store/coupon/coupons/search";

    public CouponListApi(RequestCallback<CouponListEntity> callback, Bundle parameter) {
        super(callback, parameter);
        // Reads the sub-path, then removes the path key from the Bundle passed in.
        path = parameter.getString("path", "store/coupon/coupons/search");
        parameter.remove("path");
    }

    @Override
    public String getPath() {
        return "apiv1/" + path;
    }

    @Override
    public int getMethod() {
        // Returns 1 only for the default search path, and 0 for any other path.
        return TextUtils.equals("store/coupon/coupons/search", path) ? 1 : 0;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("unlock_type", "all");
        // Bundle entries are copied after the default, so an unlock_type in the Bundle replaces
        // all. Values become strings, and a null value becomes the text null.
        for (String key : bundle.keySet()) {
            parameters.put(key, String.valueOf(bundle.get(key)));
        }
        return parameters;
    }

    @Override
    public JSONObject getRequestBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("unlock_type", "all");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    // org.json's put with a null value removes the key instead of storing it.
                    json.put(key, bundle.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(CouponListEntity.class);
    }
}
