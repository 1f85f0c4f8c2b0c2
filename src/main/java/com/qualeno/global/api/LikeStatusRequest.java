/*
 * Queries like status with caching disabled, sending whatever query parameters getBundleParams
 * derives from the constructor's bundle, so a stored status is not reused.
 */
package com.qualeno.global.api;

import android.os.Bundle;

import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

public class LikeStatusRequest extends ParamRequest {

    public LikeStatusRequest(RequestCallback callback, Bundle bundle) {
        super(callback, bundle);
        setShouldCache(false);
    }

    @Override
    public Map<String, String> getParams() {
        return getBundleParams();
    }

    @Override
    public String getUrl() {
        return "apiv1/udata/like/status";
    }
}
