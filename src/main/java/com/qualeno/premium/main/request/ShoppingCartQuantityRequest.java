/*
 * Changes the quantity of one cart item by posting its id and new quantity, both read from the
 * Bundle.
 */
package com.qualeno.premium.main.request;

import android.os.Bundle;

import org.json.JSONObject;

import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.RequestCallback;

public class ShoppingCartQuantityRequest extends BaseRequest {
    public ShoppingCartQuantityRequest(RequestCallback callback, Bundle bundle) {
        super(callback, bundle);
    }


    @Override
    public JSONObject getBody() {
        JSONObject jsObj = new JSONObject();
        try {
            // getInt reads a missing key as 0, so an absent id or quantity is sent as 0.
            jsObj.put("id", bundle.getInt("id"));
            jsObj.put("quantity", bundle.getInt("quantity"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    @Override
    public String getPath() {
        return "apiv1/store2/shopping_cart/quantity/modify";
    }
}
