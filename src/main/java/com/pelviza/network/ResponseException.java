package com.pelviza.network;

import com.pelviza.a.RequestException;

/**
 * A request that did not succeed: no answer (status 0), an HTTP error, or an envelope whose code
 * is not the success code. code is the server's error code, or the code the client gives a failure
 * without one; body is the raw response text.
 */
public class ResponseException extends RequestException {
    private final int statusCode;
    private final String body;

    public ResponseException(int statusCode, int code, String message, String body) {
        super(message, null, code);
        this.statusCode = statusCode;
        this.body = body;
    }

    /** No usable answer: nothing came back, or the request could not be made. */
    public ResponseException(int code, String message, Throwable cause) {
        super(message, cause, code);
        this.statusCode = 0;
        this.body = null;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getCode() {
        return answer.code;
    }

    public String getBody() {
        return body;
    }
}
