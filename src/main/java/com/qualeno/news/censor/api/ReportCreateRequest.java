/*
 * Report submission request: the constructor bundle is converted to a JSON body and sent to the
 * report-create API path, with a String result.
 */
package com.qualeno.news.censor.api;

import android.os.Bundle;

import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONObject;

public class ReportCreateRequest extends BaseRequest<String> {

    public ReportCreateRequest(RequestCallback callback, Bundle bundle) {
        super(callback, bundle);

    }

    @Override
    public JSONObject buildJsonParams() {
        return bundleToJson(bundle);
    }

    @Override
    public String getApiPath() {
        return "apiv1/report/create";
    }

}
