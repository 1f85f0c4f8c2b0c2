/*
 * Sends a POST to the notify records clear path with no bundle, typed to a String result; only the
 * path and the HTTP method are overridden, and the rest comes from ParamRequest.
 */
package com.qualeno.quotes.fund;

import com.pelviza.network.core.NetworkRequest;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

/**
 * Deletes all of the user's triggered price alert records.
 */
public class NtfRecordsClearRequest extends ParamRequest<String> {

    public NtfRecordsClearRequest(RequestCallback<String> callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        return "apiv1/valueadd/notify/records/clear";
    }

    @Override
    public int requestMethod() {
        return NetworkRequest.POST;
    }
}
