package com.pelviza.a.a;

import com.pelviza.network.NetworkResponse;

import java.util.Map;

/**
 * Reads the caching headers of an answer.
 */
public class g {
    /** The answer's headers, kept with its parse result. */
    public static Map<String, String> a(NetworkResponse response) {
        return response.headers;
    }
}
