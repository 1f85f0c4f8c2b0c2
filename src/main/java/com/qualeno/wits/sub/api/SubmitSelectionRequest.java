package com.qualeno.wits.sub.api;

import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The badges the user shows beside the name (their image URLs, each followed by a comma):
 * apiv1/wits/users/me/badges/shown (POST).
 */
public class SubmitSelectionRequest extends ParamRequest<String> {

    private final String selection;

    public SubmitSelectionRequest(RequestCallback<String> callback, String selection) {
        super(callback);
        this.selection = selection;
        setCacheEnabled(false);
    }

    @Override
    public String getPath() {
        return "apiv1/wits/users/me/badges/shown";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("badges", selection);
        return params;
    }
}
