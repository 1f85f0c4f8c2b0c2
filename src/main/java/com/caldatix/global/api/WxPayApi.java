/*
 * Sends one product id, together with a fixed channel and platform, to the unified-order path. The
 * reply is parsed into a WXPayEntity and handed to the callback given to the constructor.
 * BaseRequest gets the body, parser, path and request type from the overrides below.
 */
package com.caldatix.global.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.global.model.WXPayEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Orders one product to be paid through WeChat; the answer carries the WeChat pay fields.
 */
public class WxPayApi extends BaseRequest<WXPayEntity> {
    private final int productId;

    public WxPayApi(RequestCallback<WXPayEntity> callback, int productId) {
        super(callback);
        this.productId = productId;
    }

    @Override
    public JSONObject buildJsonParams() {
        // The product id is set once in the constructor and goes out unchanged. If put throws, the
        // fields written so far are still returned.
        JSONObject params = new JSONObject();
        try {
            params.put("product_id", productId);
            params.put("channel", "wxapp");
            params.put("platform", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        // The parser maps the reply JSON onto WXPayEntity, which matches the type the callback was
        // declared with.
        return new JsonModelParser(WXPayEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/store2/pay/unifiedorder";
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
