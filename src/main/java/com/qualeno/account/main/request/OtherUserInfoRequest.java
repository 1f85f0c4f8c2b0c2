/*
 * Fetches another user's information. The bundle's entries are sent as parameters, caching is off,
 * and the constructor takes no callback.
 */
package com.qualeno.account.main.request;

import android.os.Bundle;

import com.qualeno.rpc.ParamRequest;

import java.util.Map;

public class OtherUserInfoRequest extends ParamRequest<String> {
    public OtherUserInfoRequest(Bundle bundle) {
        super(bundle);
        // With caching off, every call fetches fresh data.
        setCacheEnabled(false);
    }

    @Override
    public Map<String, String> getRequestParams() {
        return bundleToMap();
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/user/info/other";
    }
}
