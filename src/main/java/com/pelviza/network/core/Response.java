package com.pelviza.network.core;

import com.pelviza.network.ResponseException;

/**
 * The answer of a UrlRequest: its HTTP status and the result its parser made of the body.
 */
public class Response {

    /** Gets the answer of a request run by ApiClient.enqueue. */
    public interface Listener {
        void onResponse(Response response);
    }

    /** Gets the failure of a request run by ApiClient.enqueue. */
    public interface ErrorListener {
        void onErrorResponse(ResponseException error);
    }

    private final int statusCode;
    private final Object result;

    public Response(int statusCode, Object result) {
        this.statusCode = statusCode;
        this.result = result;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Object getResult() {
        return result;
    }
}
