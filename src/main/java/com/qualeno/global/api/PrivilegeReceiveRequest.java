package com.qualeno.global.api;

import android.os.Bundle;

import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.RequestCallback;

/**
 * Spends one of the member's privileges on a resource: the bundle's privilege_type (e.g.
 * "gold-article", "gold-streamer") and resource_id go out as the JSON body.
 */
public class PrivilegeReceiveRequest extends BaseRequest<String> {

    public PrivilegeReceiveRequest(RequestCallback<String> callback, Bundle bundle) {
        super(callback, bundle);
        setShouldCache(false);
    }

    @Override
    public String getUrl() {
        return "apiv1/content/vip/privilege/receive";
    }
}
