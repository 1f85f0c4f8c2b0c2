package com.qualeno.account.main.request;

import android.os.Bundle;

import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.RequestCallback;

/**
 * Changes the signed-in user's extended profile: the bundle's "type" ("patch": only the fields
 * given) and "json" (an AccountUpdateEntity).
 */
public class ExtendedInfoUpdateRequest extends BaseRequest<String> {

    public ExtendedInfoUpdateRequest(RequestCallback<String> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/user/info/extend";
    }
}
