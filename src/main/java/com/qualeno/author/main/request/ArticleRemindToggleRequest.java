/*
 * Turns article reminders for one author on or off on the server. The constructor reads the toggle
 * flag and authorId from the Bundle. getApiPath picks the endpoint from the flag, and getParams
 * sends the id as author_id.
 */
package com.qualeno.author.main.request;

import android.os.Bundle;

import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class ArticleRemindToggleRequest extends ParamRequest<String> {
    private boolean toggle;

    public ArticleRemindToggleRequest(RequestCallback<String> callback, Bundle params) {
        super(callback, params);
        // A missing toggle key defaults to false, which selects the on path.
        toggle = params.getBoolean("toggle", false);
        authorId = params.getString("authorId");
    }

    private String authorId;

    @Override
    public String getApiPath() {
        if (toggle) {
            return "apiv1/udata/remind/article/off";
        } else {
            return "apiv1/udata/remind/article/on";
        }
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("author_id", authorId);
        return params;
    }
}
