/*
 * Turns push notifications for a followed theme on or off by posting is_push and theme_id as a
 * JSON body.
 */
package com.qualeno.global.api;

import android.os.Bundle;

import com.qualeno.rpc.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemePushApi extends BaseRequest<String> {

    private int themeId;
    private boolean isPush;

    public ThemePushApi(Bundle bundle) {
        super(bundle);
        // The nid entry must be a decimal integer string; a missing or non-numeric value makes
        // Integer.parseInt throw NumberFormatException in the constructor.
        themeId = Integer.parseInt(bundle.getString("nid"));
        isPush = bundle.getBoolean("isPush");

    }

    @Override
    public JSONObject getJsonBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("is_push", isPush);
            object.put("theme_id", themeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getUrl() {
        return "apiv1/udata/theme/set/follow/theme/push";
    }
}
