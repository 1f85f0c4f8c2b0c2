/*
 * Sends a command string and an integer id, both read from the Bundle, as a JSON body to the
 * paid-present command endpoint.
 */
package com.qualeno.premium.main.request;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.RequestCallback;

public class GiftPresentCommandRequest extends BaseRequest {
    private String command;
    private int id;

    public GiftPresentCommandRequest(RequestCallback callback, Bundle bundle) {
        super(callback, bundle);
        this.command = bundle.getString("command");
        // getInt returns 0 when "id" is absent, so a missing id is sent as 0.
        this.id = bundle.getInt("id");
    }

    @Override
    public JSONObject getBody() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("command", this.command);
            jsonObj.put("id", this.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    @Override
    public String getPath() {
        return "apiv1/store2/present/paid/command";
    }
}
