/*
 * Sends copied distribution-code text to the parse endpoint and maps the JSON reply into
 * ParseCouponEntity. The caller puts that text in the Bundle under "url", and getRequestBody sends
 * it as the "data" field.
 */
package com.qualeno.premium.sub.coupon;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;

import org.json.JSONObject;

/**
 * 优惠券兑换码解析
 */
public class CouponRequest extends BaseRequest<ParseCouponEntity> {
    public CouponRequest(Bundle arguments) {
        super(arguments);
        // Caching is switched off for this request.
        setCacheable(false);
    }

    @Override
    public String getUrl() {
        return "apiv1/store2/distribution_code/parse";
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(ParseCouponEntity.class);
    }

    @Override
    public JSONObject getRequestBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A missing "url" gives null, and Android's JSONObject.put drops the key for a null
            // value, so the body is sent as an empty object.
            jsonObject.put("data", bundle.getString("url"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
