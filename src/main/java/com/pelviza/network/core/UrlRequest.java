package com.pelviza.network.core;

import com.pelviza.network.NetworkResponse;
import com.pelviza.network.ParseException;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.ApiClient;

import java.io.IOException;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A request to any URL whose whole body (no envelope) goes to its parser; ApiClient.enqueue runs
 * it and hands the Response or the failure to its listeners. Subclasses may read the raw answer
 * themselves in parseNetworkResponse.
 */
public class UrlRequest extends NetworkRequest {

    private BulletinParserResult parser;
    private Response.Listener responseListener;
    private Response.ErrorListener errorListener;

    public UrlRequest(String url) {
        super(url);
    }

    @Override
    public UrlRequest setMethod(int method) {
        super.setMethod(method);
        return this;
    }

    public UrlRequest setHeaders(Map<String, String> headers) {
        addHeaders(headers);
        return this;
    }

    public UrlRequest setParser(BulletinParserResult parser) {
        this.parser = parser;
        return this;
    }

    public UrlRequest setResponseListener(Response.Listener listener) {
        this.responseListener = listener;
        return this;
    }

    public UrlRequest setErrorListener(Response.ErrorListener listener) {
        this.errorListener = listener;
        return this;
    }

    public Response.Listener getResponseListener() {
        return responseListener;
    }

    public Response.ErrorListener getErrorListener() {
        return errorListener;
    }

    /** Runs the request on the calling thread and returns the body as text; HTTP errors throw. */
    public String requestSync() throws IOException {
        try (okhttp3.Response response = ApiClient.getInstance().execute(this)) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    /** The body as UTF-8 text, through the parser when there is one. */
    public Response parseNetworkResponse(NetworkResponse response) throws ParseException {
        String text = new String(response.data, StandardCharsets.UTF_8);
        return new Response(response.statusCode, parser == null ? text : parser.parse(text));
    }
}
