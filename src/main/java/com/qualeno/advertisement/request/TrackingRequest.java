/*
 * Sends an uncached request to the "url" string held in the given Bundle and expects a String
 * result.
 */
package com.qualeno.advertisement.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class TrackingRequest extends ParamRequest<String> {

    public TrackingRequest(Bundle b) {
        // The one-argument form passes a null callback.
        this(null, b);
    }


    public TrackingRequest(RequestCallback<String> callback, Bundle b) {
        super(callback, b);
        setCacheEnabled(false);
    }

    @Override
    public String getPath() {
        // A missing or empty url gives a null path.
        String url = bundle.getString("url");
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url;
    }
}
