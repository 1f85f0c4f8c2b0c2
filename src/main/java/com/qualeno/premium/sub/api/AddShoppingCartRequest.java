/*
 * Builds the add-to-shopping-cart request, whose JSON body comes either from a caller's JSONObject
 * or from Bundle values. The JSONObject constructor keeps that object and turns a string
 * product_id into a number; getJsonBody returns it when present and otherwise assembles a body
 * from the bundle. Replies parse into a ShoppingCartEntity.
 */
package com.qualeno.premium.sub.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.premium.main.model.ShoppingCartEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AddShoppingCartRequest extends BaseRequest<ShoppingCartEntity> {

    private JSONObject params;

    public AddShoppingCartRequest(RequestCallback<ShoppingCartEntity> callback, JSONObject params) {
        super(callback);
        this.params = params;
        Object purchaseId = null;
        try {
            // A missing product_id throws JSONException here, which is printed, and the object is
            // kept unchanged.
            purchaseId = params.get("product_id");
            // the server expects a numeric product id
            if (purchaseId instanceof String) {
                // A string id such as "42" is replaced by the int 42 in the caller's own object; a
                // non-numeric string raises NumberFormatException out of the constructor.
                params.put("product_id", Integer.parseInt((String) purchaseId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public AddShoppingCartRequest(RequestCallback<ShoppingCartEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public String getUrl() {
        return "apiv1/store2/shopping_cart/add";
    }

    @Override
    public JSONObject getJsonBody() {
        if (params != null) {
            return params;
        }
        JSONObject params = new JSONObject();

        try {
            params.put("product_type", bundle.getString("product_type"));
            params.put("product_id", bundle.getInt("product_id"));
            // -1 marks an absent spec or spu id, so those keys are sent only when the bundle holds
            // some other value.
            if (bundle.getInt("spec_id", -1) != -1) {
                params.put("spec_id", bundle.getInt("spec_id"));
            }
            if (bundle.getInt("spu_id", -1) != -1){
                params.put("spu_id", bundle.getInt("spu_id"));
            }
            // is_immediate is sent only when true; false and absent both leave the key out.
            if (bundle.getBoolean("is_immediate", false)) {
                params.put("is_immediate", bundle.getBoolean("is_immediate"));
            }
            // quantity defaults to 1 when absent and is left out when zero or negative.
            int quantity = bundle.getInt("quantity", 1);
            if(quantity > 0){
                params.put("quantity", quantity);
            }
        } catch (Exception e) {
            // On any failure the partly filled body is still returned.
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(ShoppingCartEntity.class);
    }
}
