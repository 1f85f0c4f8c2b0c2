package com.pelviza.a;

import com.pelviza.network.NetworkResponse;
import com.pelviza.network.ParseException;

/**
 * An answer whose body its request could not parse.
 */
public class ResponseParseException extends ParseException {
    public ResponseParseException(NetworkResponse response) {
        super("unreadable answer (HTTP " + response.statusCode + ", " + response.data.length + " bytes)");
    }
}
