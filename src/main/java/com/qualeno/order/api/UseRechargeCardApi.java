/*
 * Sends a recharge card number with a fixed client type and returns the raw reply, without a typed
 * parser. The request is built with setRequireLogin(false).
 */
package com.qualeno.order.api;

import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UseRechargeCardApi extends BaseRequest {

    private String cardNo;

    public UseRechargeCardApi(RequestCallback callback, String cardNo) {
        super(callback);
        this.cardNo = cardNo;
        // Turns off the base request's login requirement for this call.
        setRequireLogin(false);
    }

    @Override
    public JSONObject buildJsonParams() {
        JSONObject params = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null cardNo sends only
            // client_type.
            params.put("card_no", cardNo);
            params.put("client_type", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public String getPath() {
        return "apiv1/store2/recharge_card/use";
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
