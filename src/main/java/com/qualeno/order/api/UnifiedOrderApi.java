/*
 * Builds a single-product order request and parses the reply into a WXPayEntity. The body starts
 * with client fields and an optional extras string, then adds activity type, balance, channel,
 * order type, product fields and quantity from the bundle when one is given. getRequestType
 * returns 1.
 */
package com.qualeno.order.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.global.model.WXPayEntity;
import com.qualeno.global.model.purchased.ProductEntity;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.AppInfo;
import com.qualeno.order.coupon.PayParams;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UnifiedOrderApi extends BaseRequest<WXPayEntity> {

    public UnifiedOrderApi(RequestCallback<WXPayEntity> callback, Bundle bundle) {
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

            // Extras come from PayParams and are sent as a JSON string only when non-empty, before
            // any bundle field is read.
            JSONObject object = new JSONObject(PayParams.buildPayParams());
            if (object.length() > 0) {
                params.put("extras", object.toString());
            }
            if (bundle != null) {
                // Missing keys fall back to an empty activity type and channel, no balance and
                // order type "PAYMENT".
                params.put("activity_type", bundle.getString("activity_type", ""));
                params.put("is_use_balance", bundle.getBoolean("is_use_balance", false));
                params.put("channel", bundle.getString("channel", ""));
                params.put("order_type", bundle.getString("order_type", "PAYMENT"));

                ProductEntity product = bundle.getParcelable("product");
                if (product != null) {
                    // product.id is parsed with Integer.parseInt; a NumberFormatException is not
                    // caught by the JSONException handler below and leaves this method.
                    params.put("product_id", Integer.parseInt(product.id));
                    params.put("period", product.period);
                    params.put("spu_id", product.spu_id);
                }

                int buyNum = bundle.getInt("buy_num", 0);
                // A quantity of 0 or an absent buy_num leaves the field out of the body.
                if (buyNum > 0) {
                    params.put("buy_num", buyNum);

                }

            }

        } catch (JSONException e) {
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
        return "apiv1/store2/pay/unifiedorder";
    }

    @Override
    public int getRequestType() {
        return 1;
    }

}
