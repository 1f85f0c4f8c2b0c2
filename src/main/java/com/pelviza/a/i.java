package com.pelviza.a;

import com.pelviza.network.NetworkResponse;

/**
 * An answer as a request's own parse reads it: b is the body, g the HTTP status.
 */
public class i extends NetworkResponse {
    public final byte[] b;
    public final int g;

    public i(NetworkResponse response) {
        super(response.statusCode, response.data, response.headers);
        this.b = data;
        this.g = statusCode;
    }
}
