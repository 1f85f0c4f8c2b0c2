package com.pelviza.a.a;

import com.pelviza.network.core.Response;

/**
 * The answer of a request that parses the raw body itself: its HTTP status and the message read.
 */
public class k extends Response {
    public k(int statusCode, Object result) {
        super(statusCode, result);
    }
}
