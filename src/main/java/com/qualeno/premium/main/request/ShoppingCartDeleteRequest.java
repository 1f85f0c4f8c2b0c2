/*
 * Removes cart items by posting their ids as a JSON array, for example ids [3, 8] give
 * {"ids":[3,8]}.
 */
package com.qualeno.premium.main.request;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.RequestCallback;

public class ShoppingCartDeleteRequest extends BaseRequest {
    private List<Integer> ids;

    public ShoppingCartDeleteRequest(RequestCallback callback, List<Integer> ids) {
        super(callback);
        this.ids = ids;
    }

    @Override
    public JSONObject getBody() {
        JSONObject jsObj = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // A null list, or a null element that cannot unbox, throws inside the try. The body
            // then comes back without an ids key.
            for (int id : ids) {
                jsonArray.put(id);
            }
            jsObj.put("ids", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsObj;
    }


    @Override
    public String getPath() {
        return "apiv1/store2/shopping_cart/delete";
    }
}
