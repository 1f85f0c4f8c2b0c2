/*
 * Requests the price of a PRESENT activity purchase by sending the product, spu and quantity from
 * the Bundle as a JSON body, and parses the reply into ActivityPriceEntity.
 */
package com.qualeno.order.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.order.model.ActivityPriceEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPriceApi extends BaseRequest<ActivityPriceEntity> {

    private int productId;
    private int specId;
    private int buyNum;

    public ActivityPriceApi(RequestCallback<ActivityPriceEntity> callback, Bundle bundle) {
        super(callback, bundle);
        // Bundle.getInt returns 0 for a missing key, so any absent value is sent as 0.
        productId = bundle.getInt("product_id");
        // specId is read from the spu_id key and is sent back under that same key.
        specId = bundle.getInt("spu_id");
        buyNum = bundle.getInt("buy_num");
    }

    @Override
    public JSONObject getRequestBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("activity_type", "PRESENT");
            json.put("buy_num", buyNum);
            json.put("product_id", productId);
            json.put("spu_id", specId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(ActivityPriceEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/store2/activity/pay/price";
    }
}
