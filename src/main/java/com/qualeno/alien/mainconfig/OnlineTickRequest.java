/*
 * Posts an online-time tick, carrying the duration given at construction, to the score endpoint.
 * It shows no toasts and expects a String result.
 */
package com.qualeno.alien.mainconfig;

import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.rpc.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineTickRequest extends BaseRequest<String>{

    private long duration;

    public OnlineTickRequest(long duration) {
        this.duration = duration;
        setShowToast(false);
    }

    @Override
    public JSONObject getJsonParams() {
        JSONObject object = new JSONObject();
        try {
            // app_type is one of two fixed labels, chosen by StatusBarUtils.isProApp().
            object.put("app_type", StatusBarUtils.isProApp() ? "wscnpro" : "wscn");
            // The duration is sent exactly as passed in; no unit conversion happens here.
            object.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getUrl() {
        return "apiv1/score/online_tick";
    }
}
