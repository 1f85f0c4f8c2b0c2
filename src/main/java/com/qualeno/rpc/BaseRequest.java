package com.qualeno.rpc;

import android.os.Bundle;

import com.pelviza.network.core.NetworkRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A request that sends a JSON body (POST unless it says otherwise). The body hook carries several
 * names as the subclasses override them; each falls through to the next, and the last sends the
 * bundle's entries.
 */
public class BaseRequest<T> extends ParamRequest<T> {

    public BaseRequest() {
    }

    public BaseRequest(RequestCallback<T> callback) {
        super(callback);
    }

    public BaseRequest(RequestCallback<T> callback, Bundle bundle) {
        super(callback, bundle);
    }

    public BaseRequest(Bundle bundle) {
        super(bundle);
    }

    @Override
    public int requestMethod() {
        return NetworkRequest.POST;
    }

    public JSONObject getJsonBody() {
        return getRequestBody();
    }

    public JSONObject getRequestBody() {
        return getBody();
    }

    public JSONObject getBody() {
        return getJsonParams();
    }

    public JSONObject getJsonParams() {
        return buildJsonParams();
    }

    public JSONObject buildJsonParams() {
        return body();
    }

    public JSONObject body() {
        return buildBody();
    }

    public JSONObject buildBody() {
        return bundleToJson();
    }

    public JSONObject bundleToJson() {
        return bundleToJson(bundle);
    }

    public JSONObject getJsonFromBundle() {
        return bundleToJson(bundle);
    }

    public JSONObject toJson(Bundle bundle) {
        return bundleToJson(bundle);
    }

    /** Every entry of the bundle as a JSON value (lists and arrays as arrays). */
    public JSONObject bundleToJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    json.put(key, JSONObject.wrap(bundle.get(key)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }

    /** GET and DELETE carry only the query params; POST and PUT carry the JSON body. */
    @Override
    public NetworkRequest createRequest() {
        int method = getMethod();
        if (method == NetworkRequest.GET || method == NetworkRequest.DELETE) {
            return super.createRequest();
        }
        NetworkRequest request = configure(new StringRequest(resolveUrl(collectParams())));
        JSONObject body = getJsonBody();
        request.setBody((body == null ? new JSONObject() : body).toString().getBytes(StandardCharsets.UTF_8),
                "application/json; charset=utf-8");
        return request;
    }
}
