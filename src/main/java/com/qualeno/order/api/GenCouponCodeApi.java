/*
 * Asks the server to generate a coupon code for one product without a token. The JSON body holds
 * the product's type, its spec and spu ids and the current user id.
 */
package com.qualeno.order.api;

import android.text.TextUtils;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.order.model.GenCouponCodeEntity;
import com.qualeno.order.model.price.ProductInfoEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;

import org.json.JSONObject;

public class GenCouponCodeApi extends BaseRequest<GenCouponCodeEntity> {
    private ProductInfoEntity product;


    public GenCouponCodeApi(ProductInfoEntity product) {
        this.product = product;
        setNeedToken(false);
    }

    @Override
    public JSONObject getRequestBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("product_type", product.product_type);
            // The ids are strings on the entity and are sent as numbers, and empty ones are
            // skipped. A value that is not an integer, such as 12a, throws, and the catch returns
            // the body without that key or any key after it.
            if (!TextUtils.isEmpty(product.spec_id)) {
                json.put("spec_id", Integer.parseInt(product.spec_id));
            }
            if (!TextUtils.isEmpty(product.spu_id)) {
                json.put("spu_id", Integer.parseInt(product.spu_id));
            }
            String userId = AccountManager.getInstance().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                // user_id is parsed as a long, so ids beyond int range still fit.
                json.put("user_id", Long.parseLong(userId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(GenCouponCodeEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/store/coupon/gen_coupon_code";
    }
}
