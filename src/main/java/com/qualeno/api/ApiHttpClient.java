/*
 * Wraps one static loopj AsyncHttpClient that every caller shares, so the headers and connect
 * timeout set here stay in force for all later requests from anywhere. Callers add the
 * Authorization header with addHeader after sign-in and drop it with removeAllHeaders. The Context
 * overloads of post and put send their entity with the JSON content type.
 */
package com.qualeno.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qualeno.global.GlobalContext;

import org.apache.http.HttpEntity;

/**
 * The older version's one HTTP client for the v2 API (MedusaApi): loopj's AsyncHttpClient, with the signed-in
 * user's key on the Authorization header once addHeader is called.
 */
public class ApiHttpClient {

    private static final int SHORT_CONNECT_TIMEOUT = 5 * 1000;
    private static final String JSON = "application/json";
    private static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Does nothing while no one is signed in, so a request sent then carries whatever headers were
     * set before; the value set is "token " followed by the user's API key.
     */
    public static void addHeader() {
        if (GlobalContext.isLogin()) {
            client.addHeader("Authorization", "token " + GlobalContext.getInstance().getUser().getToken().getApikey());
        }
    }

    public static void removeAllHeaders() {
        client.removeAllHeaders();
    }

    /**
     * Lowers the connect timeout to 5000 ms for every later request on the shared client, not only
     * the next one.
     */
    public static void setConnectTimedOut() {
        client.setConnectTimeout(SHORT_CONNECT_TIMEOUT);
    }

    public static void get(String url, AsyncHttpResponseHandler handler) {
        client.get(url, handler);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(url, params, handler);
    }

    public static void post(String url, AsyncHttpResponseHandler handler) {
        client.post(url, handler);
    }

    public static void post(Context context, String url, HttpEntity entity, AsyncHttpResponseHandler handler) {
        client.post(context, url, entity, JSON, handler);
    }

    public static void put(Context context, String url, HttpEntity entity, AsyncHttpResponseHandler handler) {
        client.put(context, url, entity, JSON, handler);
    }

    public static void delete(String url, AsyncHttpResponseHandler handler) {
        client.delete(url, handler);
    }
}
