/*
 * Turns a NetworkRequest into an OkHttp call and runs it. newCall copies the headers, picks the
 * HTTP method, takes the body from createRequestBody and applies any per-request timeouts.
 * performRequest executes that call on the calling thread and converts the answer with
 * toNetworkResponse.
 */
package com.pelviza.network.http;

import com.pelviza.network.NetworkException;
import com.pelviza.network.NetworkResponse;
import com.pelviza.network.core.NetworkRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs NetworkRequests on an OkHttpClient. Subclasses change how a body is sent through
 * createRequestBody (e.g. a multipart upload).
 */
public class OkHttpStack {

    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public Call newCall(NetworkRequest request) throws NetworkException {
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            // Headers with a null value are skipped, and builder.header replaces any earlier value
            // under the same name.
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        switch (request.getMethod()) {
            case NetworkRequest.POST:
                builder.post(createRequestBody(request));
                break;
            case NetworkRequest.PUT:
                builder.put(createRequestBody(request));
                break;
            case NetworkRequest.DELETE:
                // A DELETE without a body is sent with no body at all, not an empty one.
                builder.delete(request.getBody() == null ? null : createRequestBody(request));
                break;
            case NetworkRequest.HEAD:
                builder.head();
                break;
            // Every method other than POST, PUT, DELETE and HEAD is sent as GET.
            default:
                builder.get();
        }
        OkHttpClient callClient = client;
        // Only positive timeouts override the shared client's. For example, connect 5000 and read
        // 0 sets a 5 s connect timeout and keeps the shared read timeout; newBuilder keeps the
        // shared connection pool.
        if (request.getConnectTimeout() > 0 || request.getReadTimeout() > 0) {
            OkHttpClient.Builder timeouts = client.newBuilder();
            if (request.getConnectTimeout() > 0) {
                timeouts.connectTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS);
            }
            if (request.getReadTimeout() > 0) {
                timeouts.readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS);
            }
            callClient = timeouts.build();
        }
        return callClient.newCall(builder.build());
    }

    /** Runs the request on the calling thread and reads the whole answer. */
    public NetworkResponse performRequest(NetworkRequest request) throws IOException {
        // The response is closed only after toNetworkResponse has read the whole body.
        try (Response response = newCall(request).execute()) {
            return toNetworkResponse(response);
        }
    }

    protected RequestBody createRequestBody(NetworkRequest request) throws NetworkException {
        // A null body becomes an empty array, so POST and PUT always carry a body.
        byte[] body = request.getBody() == null ? new byte[0] : request.getBody();
        String contentType = request.getBodyContentType();
        return RequestBody.create(contentType == null ? null : MediaType.parse(contentType), body);
    }

    public static NetworkResponse toNetworkResponse(Response response) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (String name : response.headers().names()) {
            // For a repeated header, response.header returns only the last value.
            headers.put(name, response.header(name));
        }
        ResponseBody body = response.body();
        // bytes() loads the whole body into memory; a missing body gives an empty array.
        return new NetworkResponse(response.code(), body == null ? new byte[0] : body.bytes(), headers);
    }
}
