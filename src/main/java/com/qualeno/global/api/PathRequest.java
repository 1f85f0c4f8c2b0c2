package com.qualeno.global.api;

import android.os.Bundle;

import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

/**
 * A GET of one main-API path given without its "apiv1/" prefix (it may carry its own query); the
 * bundle's entries are added as query params, and the payload reaches the callback as text.
 */
public class PathRequest extends ParamRequest<String> {

    private final String path;

    public PathRequest(String path) {
        this(path, null, null);
    }

    public PathRequest(String path, Bundle bundle) {
        this(path, bundle, null);
    }

    public PathRequest(String path, Bundle bundle, RequestCallback<String> callback) {
        super(callback, bundle);
        this.path = path;
    }

    @Override
    public String getPath() {
        return "apiv1/" + path;
    }

    @Override
    public Map<String, String> getParams() {
        return getBundleParams();
    }
}
