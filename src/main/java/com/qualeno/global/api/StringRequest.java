/*
 * Wraps a raw network request whose result is the response body itself. parseNetworkResponse
 * decodes the bytes as UTF-8 and repackages them with the parsed cache headers, and
 * deliverResponse hands that to the listener. The listener comes from setListener or the
 * four-argument constructor, and the headers come from setHeaders; both setters return the request
 * so calls can be chained.
 */
package com.qualeno.global.api;

import com.pelviza.network.AuthFailureError;
import com.pelviza.network.NetworkResponse;
import com.pelviza.network.ParseError;
import com.pelviza.network.Request;
import com.pelviza.network.Response;
import com.pelviza.network.RetryPolicy;
import com.pelviza.network.support.CacheKeyUtil;
import com.pelviza.network.support.HeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class StringRequest extends Request<NetworkResponse> {

    private Response.Listener<NetworkResponse> listener;

    public StringRequest(String url) {
        super(url);
    }

    public StringRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(url);
        setErrorListener(errorListener).setMethod(method);
        setListener(listener);
    }


    public Request setListener(Response.Listener<NetworkResponse> listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) throws ParseError {
        String string = null;
        try {
            string =  new String(response.data,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The decoded text is re-encoded with getBytes(), which uses the platform default charset,
        // so the delivered bytes match the original only when that charset is UTF-8.
        return Response.success(new NetworkResponse(string.getBytes()), HeaderParser.parseCacheHeaders(response));
    }
    @Override
    protected RetryPolicy processRequest(RetryPolicy retryPolicy) {
        return super.processRequest(retryPolicy);
    }

    @Override
    protected void deliverResponse(NetworkResponse networkResponse) {
        listener.onResponse(networkResponse);
    }



    @Override
    public String getCacheKey() {
        // The key depends only on the URL, so two requests to the same URL with different headers
        // share one cache entry.
        return CacheKeyUtil.createKey(getUrl());
    }

    private Map<String, String> headers;

    @Override
    protected Map<String, String> getHeaders() throws AuthFailureError {
        // Returns the map last given to setHeaders, as stored; nothing is built here.
        return headers;
    }

    public StringRequest setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }
}
