package com.qualeno.webview.javascript;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer a page gets for a bridge call: {"success": true|false, "data": ...}.
 */
public class JsBridge {

    public static String createResponse(boolean success, Object data) {
        JSONObject result = new JSONObject();
        try {
            result.put("success", success);
            result.put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
