/*
 * Requests an invoice by sending each entry of the given Bundle as a parameter to the invoice
 * path; the base class's parser applies.
 */
package com.qualeno.order.api;

import android.os.Bundle;

import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

public class SendInvoiceApi extends ParamRequest {

    public SendInvoiceApi(RequestCallback callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public Map<String, String> getRequestParams() {
        return bundleToMap();
    }

    @Override
    public String getPath() {
        return "apiv1/store2/send/invoice";
    }
}
