/*
 * Fetches one string config item from the server and passes a successful result to
 * GuideStore.save; fetchContact is the fire-and-forget entry point, and a failure is dropped
 * without logging, so whatever GuideStore held before stays.
 */
package com.qualeno.order.api;

import com.qualeno.global.preferences.GuideStore;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class CustomerServiceContactApi extends ParamRequest<String> {

    public static void fetchContact() {
        new CustomerServiceContactApi(new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, boolean isCache) {
                GuideStore.save(data);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {

            }
        }).execute();
    }

    public CustomerServiceContactApi(RequestCallback<String> callback) {
        super(callback);
        // Sets how long a cached response may be reused; onSuccess receives an isCache flag for
        // that case, and fetchContact saves the data either way.
        setCacheExpiry(18000L);
    }

    @Override
    public String getPath() {
        return "apiv1/kvconfig/items/wscncustomerservicecontact";
    }
}
