/*
 * Holds the settings of one request in a mutable object whose setters return it, so that calls
 * chain. getHeaders returns the live map, so a caller's change to it goes into the request. The
 * cache key is made by CacheKeyUtil from the URL and the body text.
 */
package com.pelviza.network.core;

import com.pelviza.network.support.CacheKeyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP exchange as the client runs it: URL, method, headers, body, timeouts, and whether its
 * answer may be kept in the response cache.
 */
public class NetworkRequest {

    /**
     * Methods are plain int constants; a new request uses GET.
     */
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int PUT = 2;
    public static final int DELETE = 3;
    public static final int HEAD = 4;

    private final String url;
    private int method = GET;
    private final Map<String, String> headers = new HashMap<>();
    /**
     * body stays null for a request without one; its content type is kept beside it.
     */
    private byte[] body;
    private String bodyContentType;
    /**
     * false by default, so only requests marked cacheable qualify.
     */
    private boolean cacheable;
    private long connectTimeout;
    private long readTimeout;

    public NetworkRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public NetworkRequest setMethod(int method) {
        this.method = method;
        return this;
    }

    public int getMethod() {
        return method;
    }

    public NetworkRequest addHeaders(Map<String, String> headers) {
        if (headers != null) {
            // A later value for the same header name replaces the earlier one; a null map adds
            // nothing.
            this.headers.putAll(headers);
        }
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public NetworkRequest setBody(byte[] body, String contentType) {
        this.body = body;
        this.bodyContentType = contentType;
        return this;
    }

    public byte[] getBody() {
        return body;
    }

    public String getBodyContentType() {
        return bodyContentType;
    }

    public NetworkRequest setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
        return this;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    /** Requests with the same URL and body share a cache entry. */
    public String getCacheKey() {
        // The body is decoded with the platform charset and joined to the URL by a newline, e.g.
        // URL "u" with body "a=1" is keyed on "u\na=1"; without a body the URL alone is used.
        return CacheKeyUtil.createKey(body == null ? url : url + "\n" + new String(body));
    }

    /** Milliseconds; 0 keeps the client's own timeout. */
    public NetworkRequest setConnectTimeout(long millis) {
        this.connectTimeout = millis;
        return this;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Milliseconds, and 0 as for the connect timeout.
     */
    public NetworkRequest setReadTimeout(long millis) {
        this.readTimeout = millis;
        return this;
    }

    public long getReadTimeout() {
        return readTimeout;
    }
}
