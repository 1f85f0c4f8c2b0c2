package com.qualeno.global.api;

import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

/**
 * Reads the app's shared key-value config, one object holding many settings; without a parser of
 * its subclass the object reaches the callback as text.
 */
public class KvConfigRequest<T> extends ParamRequest<T> {

    public static final String CONFIG_KEY = "wscnconfig";

    public KvConfigRequest(RequestCallback<T> callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        return "apiv1/kvconfig/items/" + CONFIG_KEY;
    }
}
