/*
 * Submits the shopping cart as an order and parses the reply into a WXPayEntity. buildJsonParams
 * always adds client fields such as version, package and platform, then, when a bundle is given,
 * adds payment options, the cart items and an extras string.
 */
package com.qualeno.order.api;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.global.model.WXPayEntity;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.AppInfo;
import com.qualeno.order.coupon.PayParams;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车提交接口
 */

public class ShoppingCartOrderApi extends BaseRequest<WXPayEntity> {
    public ShoppingCartOrderApi(RequestCallback<WXPayEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public JSONObject buildJsonParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("application_version", AppInfo.getVersionName());
            params.put("bundle_id", AppInfo.getPackageName());
            params.put("platform", "android");
            params.put("device_info", "android");
            if (StatusBarUtils.isAidEnabled()) {
                params.put("aid", 1);
            } else {
                params.put("aid", 0);
            }
            // Without a bundle, only the client fields above are sent.
            if (bundle != null) {
                params.put("is_use_balance", bundle.getBoolean("is_use_balance", false));
                params.put("channel", bundle.getString("channel", ""));
                // Missing keys fall back to defaults: no balance, empty channel, order type
                // "PAYMENT", and 0 for shipping and coupon ids.
                params.put("order_type", bundle.getString("order_type", "PAYMENT"));
                params.put("shipping_id", bundle.getInt("shipping_id", 0));

                params.put("user_global_coupon_id", bundle.getInt("user_global_coupon_id", 0));
                // The parcelable list is turned into a JSON string with fastjson and parsed back
                // into an org.json JSONArray, so cart_items goes out as a nested array and not as
                // a string; an absent list leaves the key out.
                ArrayList list = bundle.getParcelableArrayList("cart_items");
                if (list != null) {
                    String jsonStr = JSON.toJSONString(list);
                    JSONArray array = new JSONArray(jsonStr);
                    params.put("cart_items", array);
                }

                JSONObject extras = new JSONObject(PayParams.buildPayParams());
                // distribution_code is always added, defaulting to "", so extras is never empty
                // and is always sent.
                extras.put("distribution_code", bundle.getString("distribution_code", ""));
                if (extras.length() > 0) {
                    params.put("extras", extras.toString());
                }
            }

        } catch (JSONException e) {
            // A JSONException only logs; the fields put before it are still returned.
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(WXPayEntity.class);

    }

    @Override
    public String getPath() {
        return "apiv1/store2/pay/v2/shopping_cart/order";
    }
}
