/*
 * Sends a like or unlike for a piece of content as a JSON body built from bundle keys; one
 * constructor takes a callback and the other does not, and both turn caching off.
 */
package com.qualeno.global.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveLikeRequest extends BaseRequest {

    public LiveLikeRequest(RequestCallback callback, Bundle bundle) {
        super(callback, bundle);
        setShouldCache(false);
    }

    public LiveLikeRequest(Bundle bundle) {
        super(bundle);
        setShouldCache(false);
    }

    @Override
    public JSONObject getJsonBody() {
        JSONObject object = new JSONObject();
        try {
            // A missing content_id reads as 0 and a missing is_like as false, since the Bundle
            // getters fall back to those defaults.
            object.put("content_id", bundle.getLong("content_id"));
            object.put("content_type", bundle.getString("content_type"));
            object.put("is_like", bundle.getBoolean("is_like"));
            String type = bundle.getString("like_type");
            // like_type is optional, and an empty or absent value leaves the key out of the body
            // entirely.
            if (!TextUtils.isEmpty(type)) {
                object.put("like_type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getUrl() {
        return "apiv1/udata/like";
    }
}
