/*
 * Describes the transfer call made by MemberShareOrderDialog. It sends a JSON body with vip_type
 * set to "gold" to the relative path apiv1/store2/vip/transfer_vip with method code 1, and
 * BaseRequest delivers results to the callback given in the constructor.
 */
package com.qualeno.order.member;

import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class VipTransferRequest extends BaseRequest<String> {
    public VipTransferRequest(RequestCallback<String> callBack) {
        super(callBack);
    }

    @Override
    public JSONObject getJsonParams() {
        JSONObject param = new JSONObject();
        try {
            param.put("vip_type", "gold");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    @Override
    public String getUrl() {
        return "apiv1/store2/vip/transfer_vip";
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
