package com.pelviza.a;

import java.util.Map;

/**
 * What a request's own parse made of an answer, with the headers its caching reads.
 */
public class n<T> {
    public final T result;
    public final Map<String, String> cacheHeaders;

    private n(T result, Map<String, String> cacheHeaders) {
        this.result = result;
        this.cacheHeaders = cacheHeaders;
    }

    /** A successful parse. */
    public static <T> n<T> a(T result, Map<String, String> cacheHeaders) {
        return new n<>(result, cacheHeaders);
    }
}
