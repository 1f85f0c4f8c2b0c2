/*
 * Holds one shared AsyncHttpClient in a static field and forwards GET requests to it.
 */
package com.qualeno.hs_helper.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The one HTTP client of the quote helpers, set once by HSContext.init.
 */
public class HSApiHttpClient {

    private static AsyncHttpClient httpClient;

    public static void setHttpClient(AsyncHttpClient client) {
        httpClient = client;
    }

    /**
     * setHttpClient must run first; until then httpClient is null and this call throws.
     */
    public static void get(String url, AsyncHttpResponseHandler handler) {
        httpClient.get(url, handler);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        httpClient.get(url, params, handler);
    }
}
