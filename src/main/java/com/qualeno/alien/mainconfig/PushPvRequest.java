/*
 * Reports a push page view. The body pairs the caller's device type and page uri with the push
 * token stored in preferences, and getTabType is fixed at 1.
 */
package com.qualeno.alien.mainconfig;

import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class PushPvRequest extends BaseRequest {

    private String deviceType;
    private String pageUri;

    /**
     * Unlike the other requests here, setShowToast is not called, so toast behavior stays at the
     * base default.
     */
    public PushPvRequest(RequestCallback callback,String deviceType, String pageUri) {
        super(callback);
        this.deviceType = deviceType;
        this.pageUri = pageUri;
    }

    @Override
    public JSONObject getJsonParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("device_type", deviceType);
            object.put("uri", pageUri);
            // The token is read under the key regId each time the body is built, so it reflects
            // whatever value is stored at that moment.
            object.put("device_token", PreferenceUtils.getString("regId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getUrl() {
        return "apiv1/push/pv";
    }

    @Override
    public int getTabType() {
        return 1;
    }
}
