/*
 * Follows or unfollows a theme by posting a JSON body with an operation and the theme id.
 */
package com.qualeno.global.request.social;

import android.os.Bundle;

import com.qualeno.rpc.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeFollowRequest extends BaseRequest<String> {

    private int themeId;
    private String operation;

    public ThemeFollowRequest(Bundle bundle) {
        super(bundle);
        themeId = bundle.getInt("id");
        // isFollow is the current state, so true posts unfollow and false posts follow.
        operation = bundle.getBoolean("isFollow") ? "unfollow" : "follow";
    }

    @Override
    public JSONObject getJsonBody() {
        JSONObject object = new JSONObject();
        try {

            // An id of 0, which is also what a missing id entry reads as, leaves theme_id out so
            // only operation is sent.
            if (themeId != 0) {
                object.put("theme_id", themeId);
            }
            object.put("operation", operation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getUrl() {
        return "apiv1/udata/theme/set/follow/theme";
    }
}
