/*
 * Adds a product to the shopping cart by posting a JSON body built from the request Bundle, then
 * parses the reply into MemberCartEntity.
 */
package com.qualeno.member.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.member.model.MemberCartEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONObject;

public class CartRequest extends BaseRequest<MemberCartEntity> {

    public CartRequest(RequestCallback<MemberCartEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public JSONObject buildBody() {
        JSONObject map = new JSONObject();
        try {
            map.put("product_type", bundle.getString("product_type"));
            // product_id uses getInt without a default, so an absent key is sent as 0.
            map.put("product_id", bundle.getInt("product_id"));
            // -1 marks an absent spec_id or spu_id; such fields are left out of the body rather
            // than sent.
            if (bundle.getInt("spec_id", -1) != -1) {
                map.put("spec_id", bundle.getInt("spec_id"));
            }

            if (bundle.getInt("spu_id", -1) != -1) {
                map.put("spu_id", bundle.getInt("spu_id"));
            }

            // is_immediate appears only when true; false and absent both omit it.
            if (bundle.getBoolean("is_immediate", false)) {
                map.put("is_immediate", bundle.getBoolean("is_immediate"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    @Override
    public BulletinParserResult getResponseParser() {
        return new JsonModelParser(MemberCartEntity.class);
    }

    @Override
    public String buildUrl() {
        return "apiv1/store2/shopping_cart/add";
    }
}
