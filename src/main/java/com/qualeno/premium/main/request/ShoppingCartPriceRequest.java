/*
 * Asks for the price of a selection of cart items. The item ids come as an int array in the Bundle
 * under cart_item_ids, and the reply is parsed into a ShoppingCartPriceEntity with retry off.
 */
package com.qualeno.premium.main.request;

import android.os.Bundle;

import com.qualeno.premium.main.model.ShoppingCartPriceEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingCartPriceRequest extends BaseRequest<ShoppingCartPriceEntity> {
    public ShoppingCartPriceRequest(Bundle bundle) {
        super(bundle);
        setRetryEnabled(false);
    }

    @Override
    public JSONObject getBody() {
        JSONObject jsObj = new JSONObject();
        try {
            // bundle is the inherited field set by super(bundle). If the key is missing,
            // getIntArray returns null and the loop throws; the exception is caught and an empty
            // body is returned. An empty array gives {"cart_item_ids":[]}.
            int[] cart_item_ids = bundle.getIntArray("cart_item_ids");
            JSONArray jsonArray = new JSONArray();
            for (int id : cart_item_ids) {
                jsonArray.put(id);
            }
            jsObj.put("cart_item_ids", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    @Override
    public com.pelviza.network.parser.BulletinParserResult createParser() {
        return new JsonModelParser<>(ShoppingCartPriceEntity.class);
    }


    @Override
    public String getPath() {
        return "apiv1/store2/shopping_cart/price";
    }
}
