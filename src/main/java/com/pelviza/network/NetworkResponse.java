/*
 * Carries a finished answer's status, body and headers; a null header map becomes an empty one, so
 * getHeader can always iterate it.
 */
package com.pelviza.network;

import java.util.Collections;
import java.util.Map;

/**
 * What came back for a request: status, headers and the body bytes.
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
    }

    public NetworkResponse(byte[] data) {
        // A body alone is taken as a 200 answer with no headers.
        this(200, data, null);
    }

    public String getHeader(String name, String defaultValue) {
        // Names are matched by a linear scan that ignores case, e.g. "content-type" finds
        // "Content-Type"; the first match in map order wins.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return defaultValue;
    }
}
