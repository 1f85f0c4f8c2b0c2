package com.qualeno.webview.javascript;

import org.json.JSONObject;

/**
 * The script that hands a bridge answer to the page: the page keeps its pending calls by
 * callbackId and window.__wscnBridgeCallback(callbackId, answer) settles one.
 */
public class JsCallbackBuilder {

    public static final String CALLBACK = "window.__wscnBridgeCallback";

    public static String build(String callbackId, String response) {
        return CALLBACK + " && " + CALLBACK + "(" + JSONObject.quote(callbackId) + ", "
                + (response == null ? "null" : response) + ")";
    }
}
