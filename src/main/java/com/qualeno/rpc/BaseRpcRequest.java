package com.qualeno.rpc;

import com.pelviza.network.core.UrlRequest;

/**
 * A request to any URL whose subclass writes the body (getBody, with its content type
 * getBodyContentType), the method (getMethod) and reads the raw answer (parseNetworkResponse);
 * ApiClient.enqueue runs it as the UrlRequest it is.
 */
public class BaseRpcRequest extends UrlRequest {

    public BaseRpcRequest(String url) {
        super(url);
    }
}
